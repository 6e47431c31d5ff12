/*
 * Shows a paged list of supervision assignments, filtered by a status tab and by the name and time
 * range given through setData, and opens an assignment's details when a row is tapped. The type
 * argument picks the tab labels. The isShow argument chooses between a plain list that loads at
 * once and a search mode that waits for input and shows a result count. Pull-to-refresh, load-more
 * and tab changes all send request 10 through SupervisionPresenter with the current page, filters
 * and status. onRequestSuccess and onRequestFaild then update the adapter, the empty-state view
 * and the page counter.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.AssignDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.SupervisionAssign;
import cn.selletia.heartsafetymerchant.presenter.market.SupervisionPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class AssignFragment extends BaseFragment  implements BaseNet{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * Either 0 or 1, read from the arguments. It sets the tab labels and is sent with every query;
     * any other value leaves t2 to t4 with the text from the layout.
     */
    private int type;
    /**
     * Mode string from the arguments: "1" turns on search mode, and "2" selects the plain-list
     * empty message. initViews and onRefresh call equals on it, so the fragment must be created
     * with arguments that set it.
     */
    private String isShow;
    public String name = "";

    private SupervisionPresenter supervisionPresenter = new SupervisionPresenter(this);
    /**
     * Zero-based page of the last query. A refresh resets it, a load-more advances it, and a
     * failure steps it back.
     */
    private int page;
    public XRecyclerView mRv;
    private DataAdapter dataAdapter;

    @BindView(R.id.rv)
    public NoDataXRecyclerView mNoRv;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.t3)
    TextView t3;
    @BindView(R.id.t4)
    TextView t4;
    /**
     * Index of the selected status tab, from 0 to 3, sent with each query. It stays 0 until a tab
     * is tapped.
     */
    private int status;
    /**
     * Tab labels and their underline views are held in the same order, so index i in both lists
     * belongs to tab i; both lists are filled in initViews.
     */
    private ArrayList<TextView> ts= new ArrayList<>();
    private ArrayList<View> vs= new ArrayList<>();
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.r4)
    RelativeLayout r4;
    @BindView(R.id.r_t1)
    RelativeLayout r_t1;
    private String startTimeStr;
    private String endTimeStr;
    /**
     * Stores the filters for later queries. It starts no load itself, so the new values take
     * effect only on the next refresh or load-more.
     */
    public void setData(String name,String startTimeStr,String endTimeStr) {
        this.name= name;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
    }

    @BindView(R.id.task_status_l)
    LinearLayout task_status_l;
    private boolean isFind=false;


    public AssignFragment() {
        // Required empty public constructor
    }

    /**
     * Only the first two argument keys are written: param1 carries the type and param2 the isShow
     * mode.
     */
    public static AssignFragment newInstance(int param1, String param2) {
        AssignFragment fragment = new AssignFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            isShow = getArguments().getString(ARG_PARAM2);

        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    private OnFragmentInteractionListener mListener;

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
    public boolean isFragmentPager() {
        return false;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_assign;
    }

    @Override
    public void initViews() {
        t1.setText("全部");
        if(type==0){
            t2.setText("未处理");
            t3.setText("已处理未反馈");
            t4.setText("已超时");
        }else if(type==1){
            t2.setText("已完成");
            t3.setText("已撤销");
            r4.setVisibility(View.GONE);
        }

        ts = new ArrayList<TextView>(){{
            add(t1);
            add(t2);
            add(t3);
            add(t4);
        }};
        vs= new ArrayList<View>(){{
            add(v1);
            add(v2);
            add(v3);
            add(v4);
        }};

        // Paging runs through the inner XRecyclerView, while mNoRv handles the empty-state text,
        // picture and visibility.
        mRv = mNoRv.rv;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; rows arrive through upData and add in onRequestSuccess.
        dataAdapter = new DataAdapter(getActivity(), new ArrayList<SupervisionAssign>(),21);
        mRv.setAdapter(dataAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0 and passes the current search name to the adapter.
                // It also takes mNoRv out of its empty state and prepares the no-data text and
                // picture for this mode, ready for an empty reply.
                page = 0;
                supervisionPresenter.assignquery(getActivity(),startTimeStr, endTimeStr, name, type,status, page + "", zProgressHUD, 10);
                dataAdapter.name=name;
                mNoRv.completeData();
                if(isShow.equals("2")){
                    mNoRv.setText("暂无数据");
                }
                if(isShow.equals("1")){
                    mNoRv.setText("暂无搜索结果");
                }
                mNoRv.setPic(R.mipmap.nodata);
            }

            @Override
            public void onLoadMore() {
                page++;
                supervisionPresenter.assignquery(getActivity(),startTimeStr, endTimeStr, name, type,status, page + "", zProgressHUD, 10);
            }
        });
        // Search mode hides the status tabs, shows a prompt in the empty view and sets isFind so
        // the result count can appear. Nothing loads until mRv.refresh is called. In any other
        // mode the first page loads at once.
        if(isShow.equals("1")){
            mNoRv.setPic(R.mipmap.nodata_find);
            task_status_l.setVisibility(View.GONE);
            mNoRv.setText("请输入内容快速搜索");
            mNoRv.noData();
            mNoRv.setClickrefresh(false);
            isFind=true;
        }else {
            mRv.refresh();
        }

        dataAdapter.setOnItemClickItem(new DataAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row is marked read locally before the details open. The host activity
                // starts AssignDetailsActivity with request code 1, so the result is delivered to
                // that activity and not to this fragment.
                ArrayList<SupervisionAssign> list= dataAdapter.getData();
                list.get(position).readStatus=false;
                dataAdapter.notifyDataSetChanged();
                getActivity().startActivityForResult(new Intent(getActivity(), AssignDetailsActivity.class).putExtra("appid",list.get(position).pkey.appid+"").putExtra("assignPkey",list.get(position).pkey.assignPkey+""),1);
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                ResultPage<SupervisionAssign> checkResult1 = (ResultPage<SupervisionAssign>) data;
                if (checkResult1.success) {
                    // 数据如果为空
                    if(checkResult1.result.content==null||checkResult1.result.content.size()==0){
                        if (page == 0) {
                            mNoRv.noData();
                            dataAdapter.upData(new ArrayList<SupervisionAssign>());
                        } else {
                            mRv.loadMoreComplete();
                        }
                    }else {
                        if (page == 0) {
                            mRv.refreshComplete();
                            dataAdapter.upData(checkResult1.result.content);
                        } else {
                            mRv.loadMoreComplete();
                            dataAdapter.add(checkResult1.result.content);
                        }
                    }

                    // The last page stops both spinners and turns off load-more, whether or not it
                    // contained rows.
                    if (checkResult1.result.last) {
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }
                    // The result count appears only in search mode with at least one hit; for
                    // example, a total of 7 reads "共7个搜索结果". Otherwise the line is hidden.
                    if(isFind&&checkResult1.result.total>0){
                        num.setVisibility(View.VISIBLE);
                        num.setText("共"+checkResult1.result.total+"个搜索结果");
                    }else{
                        num.setVisibility(View.GONE);
                    }


                }
                break;
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String s) {
        if (requestCode == 10) {
            // A failed load-more keeps the same page for the next attempt.
            if (page > 0) {
                page--;
            }
            mRv.refreshComplete();
            mRv.loadMoreComplete();
        }


    }


    /**
     * Maps each tab label to its index, 0 to 3, in the same order as ts and vs.
     */
    @OnClick({R.id.t1, R.id.t2, R.id.t3, R.id.t4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.t1:
                change(0);
                break;
            case R.id.t2:
                change(1);
                break;
            case R.id.t3:
                change(2);
                break;
            case R.id.t4:
                change(3);
                break;
        }
    }
    /**
     * Selecting tab j stores j as the status, colours that tab's label and underline blue4 and
     * resets the others, then refreshes from page 0 with the new status. For example, tapping t3
     * sets status to 2 and highlights the third label and underline.
     */
    private void change(int j) {
        status = j;
        for (int i = 0; i < ts.size(); i++) {
            if (j == i) {
                ts.get(i).setTextColor(getResources().getColor(R.color.blue4));
                vs.get(i).setBackgroundColor(getResources().getColor(R.color.blue4));
            } else {
                ts.get(i).setTextColor(getResources().getColor(R.color.text3));
                vs.get(i).setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
        mRv.refresh();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
