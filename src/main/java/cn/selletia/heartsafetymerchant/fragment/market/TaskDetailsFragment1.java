/*
 * Shows the feedback units of one task detail as a vertical list, with no pull refresh or paging.
 * The detail result is handed in through setData before the views are built. initViews wires the
 * list inside the bound NoDataXRecyclerView and calls data, which builds a DataAdapter over
 * result.feedbackUnit and switches between the list and an empty state. initData then attaches a
 * touch listener that uses RefreshLayoutEnabled to tell the host to turn its refresh layout off
 * while a finger is down and back on when it lifts.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.TaskDetails;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TaskDetailsFragment1 extends BaseFragment implements BaseNet {

    /**
     * Inner list taken from mNoRv in initViews and null until then, so initData and data depend on
     * initViews having run first.
     */
    public XRecyclerView mRv;

    @BindView(R.id.rv)
    public NoDataXRecyclerView mNoRv;

    private DataAdapter dataAdapter;

    private RefreshLayoutEnabled refreshLayoutEnabled;

    private int page;

    /**
     * Set only through setData. data() does nothing while it is null, so setData must come before
     * initViews for the list to fill.
     */
    private Result1<TaskDetails> result1;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam2;
    private String type;

    private OnFragmentInteractionListener mListener;

    public TaskDetailsFragment1() {
    }

    public static TaskDetailsFragment1 newInstance(String param1, String param2) {
        TaskDetailsFragment1 fragment = new TaskDetailsFragment1();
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
            type = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Only stores the result and does not redraw anything, so a call after initViews shows nothing
     * until data() runs again.
     */
    public void setData(Result1<TaskDetails> result1) {
        this.result1 = result1;

    }

    @Override
    public boolean isFragmentPager() {
        return false;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_task_details1;
    }

    @Override
    public void initViews() {
        mRv = mNoRv.rv;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        data();
    }

    public void data() {
        if (result1 == null) {
            return;
        }

        // The adapter reads straight from result.feedbackUnit, so toggling an item's show flag
        // below changes what the adapter draws.
        dataAdapter = new DataAdapter(getActivity(), result1.result.feedbackUnit, 20);
        mRv.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickItem(new DataAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Flips the show flag of the clicked unit in place: false becomes true on the
                // first click and false again on the second. The whole list is then redrawn.
                result1.result.feedbackUnit.get(position).show = !result1.result.feedbackUnit.get(position).show;

                dataAdapter.notifyDataSetChanged();
            }
        });

        // Both are off because the whole list arrives at once through setData and there is nothing
        // more to fetch.
        mRv.setPullRefreshEnabled(false);
        mRv.setLoadingMoreEnabled(false);

        // An empty feedbackUnit list shows the empty-state view, and any other list shows the list
        // itself.
        if (dataAdapter.getData().size() == 0) {
            mNoRv.noData();
        } else {
            mNoRv.completeData();
        }
        mNoRv.setText("暂无反馈信息");
        mNoRv.setPic(R.mipmap.nodata);

        // The position equals the item count, one past the last index (4 for four items), so the
        // list is sent toward its end.
        mRv.scrollToPosition(dataAdapter.getItemCount());  //让Recyclerview滚动到制定的位置

    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {

    }

    @Override
    public void onRequestFaild(int requestCode, String data) {

    }

    @Override
    public void initData() {
        // Returning false lets the list keep handling the touch. The callback only holds off the
        // host's refresh while the finger is down.
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    refreshLayoutEnabled.refreshLayoutEnabled(false);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    refreshLayoutEnabled.refreshLayoutEnabled(true);
                }

                return false;
            }
        });
    }

    /**
     * Forwards uri only when mListener is set. onDetach clears it, so after detaching this does
     * nothing.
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
        mListener = null;
    }

    /**
     * Must be set before the list is first touched, because the touch listener calls it on every
     * down and up event.
     */
    public void setRefreshLayoutEnabled(RefreshLayoutEnabled refreshLayoutEnabled) {
        this.refreshLayoutEnabled = refreshLayoutEnabled;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Callback through which the host switches its own refresh layout. It receives false on touch
     * down and true on touch up.
     */
    public interface RefreshLayoutEnabled {
        void refreshLayoutEnabled(boolean b);
    }
}
