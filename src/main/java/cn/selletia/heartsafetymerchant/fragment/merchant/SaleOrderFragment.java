/*
 * Shows a paged, pull-to-refresh list of sale trade lines in one of two modes, chosen by the first
 * argument. Mode "0" loads through saleTradeNowarehousingQuery and lets the user check lines and
 * pass them on. Mode "1" loads through saleTradeWarehousingQuery and opens a line's details.
 * initViews builds the adapter, wires the listeners and calls refresh; the presenter then answers
 * through the BaseNet callbacks, keyed by request code: 10 for a page, and 20 or 30 for the header
 * counts. The page field is shared by the loading listener and those callbacks.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleOrderIssueAddActivity;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.SaleOrderAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.SaleCountBean;
import cn.selletia.heartsafetymerchant.model.merchant.SaleTradeLineBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.SalePresenter;
import cn.selletia.heartsafetymerchant.utils.BigDecimalUtils;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * Lists sale trade orders, either not yet shipped ("0") or shipped ("1").
 * Use the {@link SaleOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SaleOrderFragment extends BaseFragment implements BaseNet {
    /**
     * Assigned from mNoRv.rv in initViews, so it is null until then.
     */
    public XRecyclerView mRv;
    /**
     * Wrapper that holds the inner XRecyclerView and shows the empty-state picture and text.
     */
    @BindView(R.id.rv11)
    NoDataXRecyclerView mNoRv;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Mode string read from ARG_PARAM1; every switch in this class only handles "0" and "1".
     */
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private boolean isUnHandle = true;
    private boolean isFragmentPager = true;
    /**
     * Always reports true, because the field is never changed here.
     */
    @Override
    public boolean isFragmentPager() {
        return isFragmentPager;
    }
    /**
     * Built with this fragment as the BaseNet receiver, so its results arrive in onRequestSuccess
     * and onRequestFaild.
     */
    private SalePresenter salePresenter=new SalePresenter(this);

    /**
     * Its check map holds the pkey strings of selected lines; only the presence of a key counts,
     * not its value.
     */
    private SaleOrderAdapter<SaleTradeLineBean> saleAdapter;
    @BindView(R.id.allin)
    LinearLayout allin;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.check)
    ImageView check;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.add_r)
    RelativeLayout addR;

    public SaleOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SaleOrderFragment.
     */
    public static SaleOrderFragment newInstance(String param1, String param2) {
        // The strings go into the arguments Bundle so that onCreate can read them back.
        SaleOrderFragment fragment = new SaleOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the empty constructor is used directly, and mParam1 then stays
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }



    @Override
    public int getView1() {
        return R.layout.fragment_sale_order;
    }

    @Override
    public void initViews() {
        // Mode "1" hides the add_r layout and gives the adapter 2 instead of 1 as its second
        // argument.
        switch (mParam1){
            case "0":
                saleAdapter=new SaleOrderAdapter<SaleTradeLineBean>( new ArrayList<SaleTradeLineBean>(){},1);
                break;
            case "1":
                addR.setVisibility(View.GONE);
                saleAdapter=new SaleOrderAdapter<SaleTradeLineBean>( new ArrayList<SaleTradeLineBean>(){},2);
                break;
        }

        SpaceItemDecoration spaceItemDecoration =new SpaceItemDecoration(20,20,true);
        // From here on, every list call goes to the inner XRecyclerView taken from the wrapper.
        mRv = mNoRv.rv;
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRv.setAdapter(saleAdapter);
        saleAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                // Mode "0" opens SaleOrderIssueAddActivity with type "0" and that one bean, using
                // request code 1 so a successful return reloads the list. Mode "1" opens the
                // details screen with the pkey and an int type 2, and expects no result.
                switch (mParam1){
                    case "0":
                        SaleTradeLineBean saleTradeBean = saleAdapter.getmDataListItem(position);
                        Intent intent = new Intent(getActivity(), SaleOrderIssueAddActivity.class);
                        intent.putExtra("type", "0");
                        intent.putExtra("saleTradeBean", saleTradeBean);
                        startActivityForResult(intent,1);
                        break;
                    case "1":
                        SaleTradeLineBean saleBean = saleAdapter.getmDataListItem(position);
                        startActivity(new Intent(getActivity(), SaleDetailsActivity.class).putExtra("pkey",saleBean.pkey).putExtra("type",2));
                        break;
                }
            }
        });
        saleAdapter.setOnClickItemListener(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                // Sets the select-all icon by comparing the number of checked lines with the
                // number loaded; for example, 3 of 10 checked gives the unchecked icon and enables
                // add. Add stays disabled while nothing is checked.
                if (saleAdapter.getCheckMap().size()==saleAdapter.getmDataList().size()){
                    check.setImageResource(R.mipmap.check);
                }else {
                    check.setImageResource(R.mipmap.uncheck);
                }
                if (saleAdapter.getCheckMap().size()>0){
                    add.setEnabled(true);
                }else {
                    add.setEnabled(false);
                }
            }
        });

        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the selection before reloading, so keys left from the old list cannot
                // count toward the all-checked comparison.
                saleAdapter.getCheckMap().clear();
                add.setEnabled(false);
                page=0;
                mNoRv.completeData();
                switch (mParam1){
                    case "0":
                        // A refresh sends the page query (code 10) together with a count query
                        // (code 20 in mode "0", 30 in mode "1"), so the header is updated on
                        // refresh but not on load more.
                        salePresenter.saleTradeNowarehousingQuery(getActivity(),page,zProgressHUD,10);
                        salePresenter.saleTradeNowarehousingQueryCount(getActivity(),zProgressHUD,20);
                        break;
                    case "1":
                        salePresenter.saleTradeWarehousingQuery(getActivity(),page,zProgressHUD,10);
                        salePresenter.saleTradeWarehousingQueryCount(getActivity(),zProgressHUD,30);
                        break;
                }

            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent; onRequestFaild lowers it again if
                // that request fails.
                page++;
                switch (mParam1){
                    case "0":
                        salePresenter.saleTradeNowarehousingQuery(getActivity(),page,zProgressHUD,10);
                        break;
                    case "1":
                        salePresenter.saleTradeWarehousingQuery(getActivity(),page,zProgressHUD,10);
                        break;
                }
            }
        });

        // The empty-state picture and text depend on the mode.
        mNoRv.setPic(R.mipmap.nodata3);
        switch (mParam1){
            case "0":
                mNoRv.setText("近7日无称交易订单");
                break;
            case "1":
                mNoRv.setText("无称交易订单");
                break;
        }
        // Starts the first load through onRefresh, so it takes the same path as a user refresh.
        mRv.refresh();
    }

    /**
     * Zero-based page index, reset to 0 on refresh.
     */
    private int page=0;
    @Override
    public void initData() {

    }



    @OnClick({R.id.check, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check:
                // Toggle: if every loaded line is checked, clear them all; otherwise check every
                // loaded pkey. With an empty list both sizes are 0, so the clear branch runs and
                // add ends up disabled.
                if (saleAdapter.getCheckMap().size()==saleAdapter.getmDataList().size()){
                    saleAdapter.getCheckMap().clear();
                    saleAdapter.notifyDataSetChanged();
                    check.setImageResource(R.mipmap.uncheck);
                }else {
                    for (SaleTradeLineBean saleTradeBean : saleAdapter.getmDataList()) {
                        saleAdapter.getCheckMap().put(""+saleTradeBean.pkey,"");
                    }
                    saleAdapter.notifyDataSetChanged();
                    check.setImageResource(R.mipmap.check);
                }
                if (saleAdapter.getCheckMap().size()>0){
                    add.setEnabled(true);
                }else {
                    add.setEnabled(false);
                }
                break;
            // With more than one line checked, sends type "1", the checked beans in list order,
            // and their summed tradeAmt. For example, "12.50" and "7.25" give 19.75, which is then
            // formatted by BigDecimalUtils. Otherwise it sends type "0" with the first checked
            // bean found.
            case R.id.add:
                Intent intent = new Intent(getActivity(), SaleOrderIssueAddActivity.class);
                if(saleAdapter.getCheckMap().size()>1){
                    intent.putExtra("type","1");
                    ArrayList<SaleTradeLineBean> saleTradeLineBeans=new ArrayList<>();
                    double am=0.00;
                    for (SaleTradeLineBean saleTradeBean : saleAdapter.getmDataList()) {
                        // The null test works as a membership check because checked keys are
                        // stored with "" as their value.
                        if (saleAdapter.getCheckMap().get(""+saleTradeBean.pkey)!=null) {
                            saleTradeLineBeans.add(saleTradeBean);
                            am=Double.valueOf(saleTradeBean.tradeAmt)+am;
                        }
                    }
                    intent.putExtra("amt", BigDecimalUtils.decimalFormat(am));
                    intent.putExtra("saleTradeLineBeans",saleTradeLineBeans);
                }else {
                    intent.putExtra("type","0");
                    for (SaleTradeLineBean saleTradeBean : saleAdapter.getmDataList()) {
                        if (saleAdapter.getCheckMap().get(""+saleTradeBean.pkey)!=null) {
                            intent.putExtra("saleTradeBean", saleTradeBean);
                            break;
                        }
                    }
                }
                // Request code 1 is the one onActivityResult reacts to.
                startActivityForResult(intent,1);

                break;
        }
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing when no listener is set; onDetach clears it.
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
        switch (requestCode){
            case  10:
                // The page index is handed to RecyclerViewUtils.setPageDate together with the
                // wrapper and the adapter, and that helper fills the list.
                ResultPage<SaleTradeLineBean> resultPage=(ResultPage<SaleTradeLineBean>) data;
                RecyclerViewUtils.setPageDate(resultPage,mNoRv,saleAdapter,page);

                break;
            case 20:
                Result1<SaleCountBean> beanResult1=(Result1<SaleCountBean>) data;
                // If success is false the header keeps its previous text.
                if (beanResult1.success){
                    t1.setText("近7日未出库");
                    // Html.fromHtml shows the order count and sum in a colour of their own; both
                    // values are inserted as received.
                    t2.setText(Html.fromHtml("订单数 <font color='#333333'>"+beanResult1.result.orderNum+"</font> 笔"+"  金额 <font color='#333333'>"+beanResult1.result.orderSum+"</font> 元"));
                }

                break;
            case 30:
                Result1<SaleCountBean> beanResult2=(Result1<SaleCountBean>) data;
                if (beanResult2.success){
                    t1.setText("已出库");
                    t2.setText(Html.fromHtml("订单数 <font color='#333333'>"+beanResult2.result.orderNum+"</font> 笔"+"  金额 <font color='#333333'>"+beanResult2.result.orderSum+"</font> 元"));
                }
                break;

        }
    }




    @Override
    public void onRequestFaild(int requestCode, String msg) {
        // Only failures of the page query are handled; a failed count query leaves the header as
        // it was. A page above 0 means a load-more failed, so the page is rolled back and the
        // footer is stopped. Otherwise the refresh indicator is stopped.
        if (requestCode==10){
            if (page>0){
                page--;
                mRv.loadMoreComplete();
            }else {
                mRv.refreshComplete();
            }
        }
    }

    /**
     * Callback for passing interaction events from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 1 reloads the list. Any other return leaves the
        // list and the selection as they are.
        if (resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                    mRv.refresh();
                    break;
            }
        }
    }
}
