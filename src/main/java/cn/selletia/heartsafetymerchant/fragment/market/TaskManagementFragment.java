/*
 * Shows a paged, filterable list of tasks and opens a details screen for a tapped row. The two
 * factory arguments choose the query flag and whether the screen starts as an idle search view or
 * loads at once. initViews wires the list, its refresh and load-more listener, and six status
 * tabs. Every query goes through TaskPresenter with request code 10, and its reply returns through
 * the BaseNet callbacks, which use the shared page counter to decide whether rows are replaced or
 * appended. Filters set by setData and by the tabs are read on each query, so they must be set
 * before the list refreshes.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.TaskDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.Task;
import cn.selletia.heartsafetymerchant.presenter.market.TaskPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * Implements BaseNet so the presenter built with this instance reports its replies back to
 * onRequestSuccess and onRequestFaild.
 */
public class TaskManagementFragment extends BaseFragment implements BaseNet {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * t1 to t6 are the status tabs and v1 to v6 the bars paired with them; index i in ts and vs
     * refers to the same tab in change.
     */
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.t3)
    TextView t3;
    @BindView(R.id.t4)
    TextView t4;
    @BindView(R.id.t5)
    TextView t5;
    @BindView(R.id.t6)
    TextView t6;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.v5)
    View v5;
    @BindView(R.id.v6)
    View v6;
    /**
     * Not bound by annotation; it is taken from the wrapper view in initViews and is null before
     * that.
     */
    public XRecyclerView mRv;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.task_status_l)
    LinearLayout task_status_l;
    @BindView(R.id.rv)
    public NoDataXRecyclerView mNoRv;
    /**
     * "1" selects query flag "1" and the first second-tab label; the value is also passed on to
     * the details screen.
     */
    private String type;
    /**
     * "1" starts the fragment in search mode with no initial load.
     */
    private String isShow;
    private OnFragmentInteractionListener mListener;
    private TaskPresenter taskPresenter = new TaskPresenter(this);
    private ArrayList<TextView> ts = new ArrayList<>();
    private ArrayList<View> vs = new ArrayList<>();
    private DataAdapter dataAdapter;
    private String flag;
    /**
     * Zero-based index of the page last requested; 0 means the next reply replaces the list
     * instead of appending to it.
     */
    private int page;
    /**
     * Filters start as empty strings, so a query made before setData or a tab click sends empty
     * values.
     */
    public String name = "";
    private String startTime = "";
    private String endTime = "";
    private String status = "";
    private String taskType = "";
    private String feedbackStatus = "";
    /**
     * True only in search mode; it gates the result-count label.
     */
    private boolean isFind = false;

    /**
     * Stores the search filters without querying; they take effect on the next refresh, and the
     * status filter chosen by the tabs is left unchanged.
     */
    public void setData(String name, String startTime, String endTime, String taskType, String feedbackStatus) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.taskType = taskType;
        this.feedbackStatus = feedbackStatus;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1。
     * @param param2 Parameter 2。
     * @return A new instance of fragment TaskManagementFragment.
     */
    public static TaskManagementFragment newInstance(String param1, String param2) {
        // param1 is read back as type and param2 as isShow in onCreate.
        TaskManagementFragment fragment = new TaskManagementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TaskManagementFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            isShow = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public boolean isFragmentPager() {
        return false;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_task_management;
    }

    @Override
    public void initViews() {
        // Any type other than "1" sets flag "0", so type "2" queries with flag "0".
        if (type.equals("1")) {
            t2.setText("已发布");
            flag = "1";
        } else {
            t2.setText("未确认");
            flag = "0";
        }
        // Built here, after views are bound, so the lists hold the bound tabs and bars in tab
        // order.
        ts = new ArrayList<TextView>() {{
            add(t1);
            add(t2);
            add(t3);
            add(t4);
            add(t5);
            add(t6);
        }};
        vs = new ArrayList<View>() {{
            add(v1);
            add(v2);
            add(v3);
            add(v4);
            add(v5);
            add(v6);
        }};

        mRv = mNoRv.rv;

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        dataAdapter = new DataAdapter(getActivity(), new ArrayList<>(), 19);
        mRv.setAdapter(dataAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 0 makes onRequestSuccess replace the rows instead of
                // appending.
                page = 0;
                taskPresenter.collaborationquery(getActivity(), startTime, endTime, status, name, flag, taskType, feedbackStatus, page + "", zProgressHUD, 10);
                dataAdapter.name = name;
                // Restores the default empty-state text and picture, replacing the search prompt
                // shown in search mode.
                mNoRv.completeData();
                mNoRv.setText("暂无数据");
                mNoRv.setPic(R.mipmap.nodata);
            }

            @Override
            public void onLoadMore() {
                // page moves forward before the reply arrives and is rolled back when the
                // request fails, so a failed load retries that page on the next try.
                page++;
                taskPresenter.collaborationquery(getActivity(), startTime, endTime, status, name, flag, taskType, feedbackStatus, page + "", zProgressHUD, 10);
            }
        });
        // Search mode hides the tabs, shows the prompt, turns off tap-to-refresh and skips the
        // first load; otherwise refresh() runs onRefresh and loads page 0.
        if (isShow.equals("1")) {
            task_status_l.setVisibility(View.GONE);
            mNoRv.setText("输入任务名称快速搜索任务");
            mNoRv.setPic(R.mipmap.nodata_find);
            mNoRv.noData();
            mNoRv.setClickrefresh(false);
            isFind = true;
        } else {
            mRv.refresh();
        }


        // The details screen is started from the host activity with request code 1, so its result
        // reaches the activity, not this fragment.
        dataAdapter.setOnItemClickItem(new DataAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ArrayList<Task.Content> list = dataAdapter.getData();
                getActivity().startActivityForResult(new Intent(getActivity(), TaskDetailsActivity.class)
                                .putExtra("type", type)
                                .putExtra("appid", list.get(position).pkey.appid)
                                .putExtra("pkey", list.get(position).pkey.taskPkey + "")
                        , 1);
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Each tab sets the status sent with the query and then calls change, which reloads; t1 sends
     * an empty status.
     */
    @OnClick({R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.t1:
                status = "";
                change(0);
                break;
            case R.id.t2:
                status = "ALREADY_RELEASE";
                change(1);
                break;
            case R.id.t3:
                status = "ALREADY_CONFIRM";
                change(2);
                break;
            case R.id.t4:
                status = "ALREADY_STOP";
                change(3);
                break;
            case R.id.t5:
                status = "ALREADY_TIME_OUT";
                change(4);
                break;
            case R.id.t6:
                status = "ALREADY_COMPLETE";
                change(5);
                break;
        }
    }

    /**
     * Colours tab j and its bar, resets all others, then refreshes so page 0 loads with the new
     * status; for j = 2, t3 and v3 get the highlight colour.
     */
    private void change(int j) {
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

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Only replies with request code 10 are handled.
        if (requestCode == 10) {
            Result1<Task> checkResult1 = (Result1<Task>) data;
            if (checkResult1.success) {
                // An empty or null first page clears the adapter; an empty later page keeps the
                // rows already shown.
                if (checkResult1.result.content == null || checkResult1.result.content.size() == 0) {
                    if (page == 0) {
                        mRv.refreshComplete();
                        mNoRv.noData();
                        dataAdapter.upData(new ArrayList<>());
                    } else {
                        mRv.loadMoreComplete();
                    }
                } else {
                    // A non-empty first page replaces the rows; a non-empty later page is
                    // appended.
                    if (page == 0) {
                        mRv.refreshComplete();
                        dataAdapter.upData(checkResult1.result.content);
                    } else {
                        mRv.loadMoreComplete();
                        dataAdapter.add(checkResult1.result.content);
                    }
                }
                // When the server marks the page as last, both spinners stop and load-more is
                // disabled, whichever branch ran above.
                if (checkResult1.result.last) {
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                }

                // The count label appears only in search mode with a positive total; a total of 3
                // shows the label with 3.
                if (isFind && checkResult1.result.total > 0) {
                    num.setVisibility(View.VISIBLE);
                    num.setText("共" + checkResult1.result.total + "个搜索结果");
                } else {
                    num.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String s) {
        if (requestCode == 10) {
            // A failed first page only stops the refresh spinner, keeping the rows already shown.
            if (page == 0) {
                mRv.refreshComplete();
            } else {
                page--;
                mRv.loadMoreComplete();
            }
        }
    }

    /**
     * Forwards the uri only when a listener is present.
     */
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
        // Clears the listener so the detached fragment keeps no reference to it.
        mListener = null;
    }

    /**
     * Callback type used by onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
