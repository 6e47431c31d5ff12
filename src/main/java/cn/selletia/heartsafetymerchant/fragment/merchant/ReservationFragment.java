/*
 * Lists entry reservations one page at a time inside a NoDataXRecyclerView, querying through
 * ReservationPresenter. Request code 10 is the paged query and code 20 is a delete. When mParam1
 * is "0" the query asks for pending items and the result updates the first tab title of
 * ReservationActivity with the total count. Rows open a details screen or a confirm screen, and a
 * third action deletes after a confirmation dialog. A successful delete, or RESULT_OK from a
 * screen started with request code 1, reloads from page 0.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.ReservationActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.ReservationConfirmActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.ReservationDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.ReservationAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.ReservationBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.ReservationPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.TabLayoutUtil;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 入场预约Fragment
 */
public class ReservationFragment extends BaseFragment implements BaseNet {

    private boolean isUnHandle=true;//是否是未处理数据
    /**
     * Set to true by the constructor and reported to BaseFragment through isFragmentPager().
     */
    private boolean isFragmentPager;//Fragment是否缓存

    private ReservationAdapter<ReservationBean> reservationAdapter;//入场预约适配器
    /**
     * The presenter is built when the field is initialised, with this fragment as its callback
     * target, so its results arrive in onRequestSuccess and onRequestFaild.
     */
    private ReservationPresenter reservationPresenter = new ReservationPresenter(this);

    /**
     * This is the inner list taken from mNoRv in initViews, and it stays null until then.
     */
    public XRecyclerView mRv;
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;

    /**
     * Zero-based page index. onLoadMore raises it before each request, and a failed load lowers it
     * again.
     */
    private int page=0;//第几页

    public ReservationFragment() {
        isFragmentPager=true;
    }
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;


    /**
     * The two strings travel in the arguments bundle and are read back in onCreate. A param1 of
     * "0" selects the pending query.
     */
    public static ReservationFragment newInstance(String param1, String param2) {
        ReservationFragment fragment = new ReservationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }



    @Override
    public boolean isFragmentPager() {
        return isFragmentPager;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_reservation;
    }

    @Override
    public void initViews() {
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        // mNoRv must already be bound when this runs, because the decoration, layout manager and
        // listeners all go on its inner list.
        mRv = mNoRv.rv;//后面的rv后面写的是布局文件中的id值
        mRv.addItemDecoration(spaceItemDecoration);//分割线
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reservationAdapter = new ReservationAdapter<ReservationBean>(new ArrayList<ReservationBean>() {
        });
        mRv.setAdapter(reservationAdapter);
        reservationAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                // The position indexes the adapter's own mDataList, so it has to match what the
                // adapter currently shows.
                ReservationBean bean = reservationAdapter.mDataList.get(position);
                Intent intent = new Intent(getActivity(), ReservationDetailsActivity.class);
                // The status sets the type sent to the details screen. NOT_WAREHOUSING gives 1 if
                // readOnly and 0 otherwise, WAREHOUSING gives 2, and any other status keeps the
                // default 0.
                int type = 0;
                if(bean.status.equals("NOT_WAREHOUSING")){
                    if(bean.readOnly){
                        type=1;
                    }else {
                        type=0;
                    }
                }else  if(bean.status.equals("WAREHOUSING")){
                    type=2;
                }
                intent.putExtra("type",type);
                intent.putExtra("pkey", bean.pkey);
                // Request code 1 matches the check in onActivityResult, so returning with
                // RESULT_OK reloads the list.
                startActivityForResult(intent, 1);
            }
        });


        reservationAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                ReservationBean bean = reservationAdapter.mDataList.get(item);
                Intent intent = new Intent(getActivity(), ReservationConfirmActivity.class);
                intent.putExtra("pkey",bean.pkey);
                // vendor is turned into a String by concatenation, so the confirm screen receives
                // it as text.
                intent.putExtra("vendor",bean.vendor+"");
                intent.putExtra("vendorName",bean.vendorName);
                intent.putExtra("startTime",bean.startTime);
                startActivityForResult(intent,1);


            }
        });

        reservationAdapter.setOnClickItem2(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                // The item is looked up when the click happens, not when the dialog is confirmed.
                final ReservationBean bean=reservationAdapter.mDataList.get(item);
                MyDialog.Dialog_Two(getActivity(), "是否确认删除？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // Request code 20 is the delete, and when it succeeds onRequestSuccess
                        // refreshes the whole list.
                        reservationPresenter.reservationDel(getActivity(),bean.pkey,zProgressHUD,20);
                    }
                });

            }
        });

        mRv.setLoadingListener((new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mNoRv.completeData();
                boolean isPending=false;
               // Only a param1 of exactly "0" selects pending items. Calling equals on the literal
               // also covers a null mParam1.
               if("0".equals(mParam1)){
                   isPending=true;
               }
                reservationPresenter.reservationQuery(getActivity(), ReservationActivity.getInstance(),isPending, page, zProgressHUD, 10);//分页查询入场预约
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the request; a failed load steps it back, so that
                // page is asked for again next time.
                page++;
                boolean isPending=false;
                if("0".equals(mParam1)){
                    isPending=true;
                }
                reservationPresenter.reservationQuery(getActivity(), ReservationActivity.getInstance(),isPending, page, zProgressHUD, 10);//分页查询入场预约
            }

        }));
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无入场预约");
        // The listener is registered before this call, so this refresh performs the first load.
        mRv.refresh();
    }

    @Override
    public void initData() {

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                ResultPage<ReservationBean> resultBean = (ResultPage<ReservationBean>) data;
                // The helper receives the page value that was requested along with the result.
                RecyclerViewUtils.setPageDate(resultBean, mNoRv, reservationAdapter, page);

                if("0".equals(mParam1)){
                    // Only the pending list updates the title of tab 0, using the total element
                    // count. For example, 12 elements give "最近预约 12".
                    ReservationActivity.getInstance().adapter.setPageTitle(0,"最近预约 "+ resultBean.result.totalElements);
                }
                TabLayoutUtil.narrowIndicators(ReservationActivity.getInstance().mToolbarTlTab,40,100);
                break;
            case 20:
                Result1 result10 = (Result1) data;
                // The refresh resets page to 0 and queries again, so the deleted row drops out of
                // the list.
                if(result10.success){
                    mRv.refresh();
                }
                break;
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String data) {
        if (requestCode == 10) {
            // For example, a failed request for page 2 sets page back to 1 and ends load-more,
            // while a failed page 0 ends the refresh. Delete failures (code 20) are not handled
            // here.
            if (page > 0) {
                page--;
                mRv.loadMoreComplete();
            } else {
                mRv.refreshComplete();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1 triggers a reload. Any other result leaves the list as
        // it is.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1) {
                    mRv.refresh();
                }
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
