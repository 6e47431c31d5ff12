/*
 * Shows the header fields of one task detail, such as code, type, time span, status, publisher and
 * content, in text views inside a scroll view. The result is handed in through setData and written
 * out by data(), which initViews calls, so setData has to come first. data() returns without
 * touching the views while no result is set. The suspension line is made visible only for a
 * stopped task, and the feedback flag is rendered as yes or no text. initData makes the scroll
 * view use RefreshLayoutEnabled to disable the host's refresh layout while a finger is down and
 * re-enable it when the finger lifts.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.TaskDetails;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

public class TaskDetailsFragment2 extends BaseFragment implements BaseNet {

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.task_type)
    TextView task_type;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.task_status)
    TextView task_status;
    @BindView(R.id.feedback_status)
    TextView feedback_status;
    @BindView(R.id.from_unit)
    TextView from_unit;
    @BindView(R.id.from_peo)
    TextView from_peo;
    @BindView(R.id.creation_time)
    TextView creation_time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.suspension)
    TextView suspension;
    private DataAdapter dataAdapter;

    private RefreshLayoutEnabled refreshLayoutEnabled;
    private ArrayList<TextView> ts=new ArrayList<>();
    private ArrayList<View> vs = new ArrayList<>();

    /**
     * Null until setData is called. data() reads every displayed field from result1.result.
     */
    private Result1<TaskDetails> result1;

    public TaskDetailsFragment2() {
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam2;
    private String type;

    private int page;

    private OnFragmentInteractionListener mListener;

    public static TaskDetailsFragment2 newInstance(String param1, String param2) {
        TaskDetailsFragment2 fragment = new TaskDetailsFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only stores the result. The text views are filled the next time data() runs.
     */
    public void setData(Result1<TaskDetails> result1) {
        this.result1 = result1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public boolean isFragmentPager() {
        return false;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_task_details2;
    }

    @Override
    public void initViews() {

        data();
    }

    public void data() {
        if(result1==null){
            return;
        }

        id.setText(result1.result.code);
        task_type.setText(result1.result.taskType);
        // Joins start and end with " 至 ", so start A and end B read "A 至 B".
        time.setText(result1.result.startTime+" 至 "+result1.result.endTime);
        task_status.setText(result1.result.statusName);
        from_unit.setText(result1.result.publishOname);
        from_peo.setText(result1.result.publishUname);
        creation_time.setText(result1.result.createdTime);
        // Content and, below, the stop remark pass through StringUtil.setIsEmpty before display,
        // unlike the other fields.
        content.setText(StringUtil.setIsEmpty(result1.result.content));

        // Compares the raw status code, not statusName. For any other status, nothing here hides
        // the suspension view, so it keeps whatever visibility the layout gives it.
        if(result1.result.status.equals("ALREADY_STOP")){
            suspension.setVisibility(View.VISIBLE);
            suspension.setText("中止说明："+StringUtil.setIsEmpty(result1.result.remark));
        }

        // isFeedback is shown as "是" when true and "否" when false.
        if(result1.result.isFeedback){
            feedback_status.setText("是");
        }else {
            feedback_status.setText("否");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {

    }

    @Override
    public void onRequestFaild(int requestCode, String data) {

    }

    @Override
    public void initData() {
        // Returning false leaves scrolling to the scroll view. The callback only holds off the
        // host's refresh while the finger is down.
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    refreshLayoutEnabled.refreshLayoutEnabled(false);
                }
                if (event.getAction() == MotionEvent.ACTION_UP){
                    refreshLayoutEnabled.refreshLayoutEnabled(true);
                }

                return false;
            }
        });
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

    /**
     * Must be set before the scroll view is first touched, because the listener calls it on each
     * down and up event.
     */
    public void setRefreshLayoutEnabled(RefreshLayoutEnabled refreshLayoutEnabled) {
        this.refreshLayoutEnabled = refreshLayoutEnabled;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Callback the host implements to switch its refresh layout. It receives false on touch down
     * and true on touch up.
     */
    public interface RefreshLayoutEnabled {
        void refreshLayoutEnabled(boolean b);
    }
}
