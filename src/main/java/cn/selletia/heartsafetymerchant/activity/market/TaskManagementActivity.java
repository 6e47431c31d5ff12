/*
 * Shows the task list in a single fragment and lets the user filter it by date range, task type
 * and feedback status from a panel that slides in from the right. Filter values exist twice:
 * committed values, which the fragment uses, and pending values, which the panel edits. Opening
 * the panel copies committed into pending, the pickers change only pending, and confirming copies
 * pending back, hands it to the fragment and reloads the list. Reset clears only the pending side.
 * The task type choices begin as just "全部" and are replaced when request 10 returns the type
 * names.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.MoreAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.market.TaskManagementFragment;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.presenter.market.TaskPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskManagementActivity extends MyBaseActivity{

    @BindView(R.id.tv_time)
    TextView time;//任务管理时间
    @BindView(R.id.task_type)
    TextView task_type;//任务类型
    @BindView(R.id.feedback_status)
    TextView feedback_status;//反馈状态
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;

    /**
     * Bound to this activity; the response to the typelist request arrives in onRequestDataSuccess
     * under code 10.
     */
    private TaskPresenter taskPresenter = new TaskPresenter(this);
    /**
     * The only list fragment created here; confirm, onResume and onActivityResult all reload it,
     * each after a null check.
     */
    private TaskManagementFragment taskManagementFragment1;//任务管理
    /**
     * Holds only "全部" until request 10 succeeds; index 0 stays "全部" afterwards, which reset()
     * relies on for its label.
     */
    private String[] tasks = {"全部"};//任务类型
    private String[] feedbacks = {"全部", "已反馈", "未反馈", "无需反馈"};//反馈状态
    private MoreAdapter moreAdapter1;//任务类型
    private MoreAdapter moreAdapter2;//反馈状态
    /**
     * Pending task-type selection edited in the panel; it becomes taskI only on confirm.
     */
    private String resettaskI = "";//任务类型
    /**
     * Committed task-type selection sent to the fragment; an empty string is the initial state and
     * the state after reset plus confirm.
     */
    private String taskI = "";//任务类型
    private String resetfeedbackI = "";//反馈状态
    private String feedbackI = "";//反馈状态
    /**
     * Committed date range; drawer() starts it at 30 days before now through now.
     */
    private Calendar calendar1, calendar2;//开始结束时间
    /**
     * Pending date range edited by the date dialog; copied into calendar1/calendar2 on confirm.
     */
    private Calendar resetCalendar1, resetCalendar2;//开始结束时间
    /**
     * An empty string means no date filter; both strings are set only in the confirm branch.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";

    /**
     * Must match the tag given in setDefaultFragment so that switchContent can find the visible
     * fragment to hide.
     */
    private String fragmentTag = "taskManagementFragment1";//当前显示fragment的tag

    @Override
    public int getView() {
        return R.layout.activity_task_management;
    }

    @Override
    protected void initView() {
        title(true, "任务协同");
        drawer();
        taskPresenter.typelist(this, zProgressHUD, 10);
    }

    @Override
    public void initData() {
        setDefaultFragment();
    }

    private void setDefaultFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses type "2", the same value passed to TaskFindActivity, and starts with the empty
        // filter strings, so the first load has no filter.
        taskManagementFragment1 = new TaskManagementFragment().newInstance("2", "");
        taskManagementFragment1.setData("", startTimeStr, endTimeStr, taskI, feedbackI);
        transaction.add(R.id.fl_home, taskManagementFragment1, "taskManagementFragment1");
        transaction.commit();
    }

    /**
     * 显示对应Fragment
     *
     * @param target 要显示的Fragment
     * @param tag    要显示的Fragment的Tag
     */
    public void switchContent(Fragment target, String tag) {
        FragmentManager fm = this.getSupportFragmentManager();
        MyLog.e("fragmentTag", fragmentTag);
        // Found by the stored tag, not by the target, so the hide step applies to whatever is on
        // screen now.
        Fragment fragment = fm.findFragmentByTag(fragmentTag);//当前显示的Fragment
        FragmentTransaction transaction = fm.beginTransaction();
        // A fragment is added on its first display and only shown on later ones;
        // commitAllowingStateLoss keeps the switch from throwing if the state has already been
        // saved.
        if (!target.isAdded()) {  // 先判断是否被add过
            transaction.hide(fragment).add(R.id.fl_home, target, tag).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(fragment).show(target).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
        }
        // Updated after the transaction so the next switch hides this target.
        fragmentTag = tag; //当前显示fragment的tag
    }

    private void drawer() {
        // Sets the committed and pending ranges to the same default window, 30 days back through
        // the current moment, as four separate Calendar objects.
        calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -30);
        calendar2 = Calendar.getInstance();
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
        // Arrays.asList is fixed-size, so the adapter gets a resizable copy.
        List<String> resultList1 = new ArrayList<>(Arrays.asList(tasks));
        moreAdapter1 = new MoreAdapter(this);
        moreAdapter1.setHasCheckBox(true);
        moreAdapter1.upData(resultList1);
        List<String> resultList2 = new ArrayList<>(Arrays.asList(feedbacks));
        moreAdapter2 = new MoreAdapter(this);
        moreAdapter2.setHasCheckBox(true);
        moreAdapter2.upData(resultList2);
    }

    @OnClick({R.id.right_img, R.id.screen, R.id.relative_screen_son, R.id.close,
            R.id.tv_time, R.id.task_type, R.id.ok, R.id.feedback_status, R.id.reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.right_img:
                // Not started for a result; the list reloads on return through onResume.
                Intent intent = new Intent(this, TaskFindActivity.class).putExtra("type", "2");
                startActivity(intent);
                break;
            // Opening the panel throws away any pending edits that were never confirmed by copying
            // the committed values back into the pending fields.
            case R.id.screen://筛选
                if (StringUtil.isEmpty(startTimeStr)) {
                    time.setText("");
                } else {
                    time.setText(startTimeStr + " 至 " + endTimeStr);
                }
                // setTime copies the instant, so the pending and committed calendars stay separate
                // objects.
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());
                resettaskI = taskI;
                moreAdapter1.setMap(resettaskI);
                task_type.setText("全部");
                Map<String, String> map1 = moreAdapter1.getMap();
                // Each entry overwrites the label, so it ends on the last selected name, and it
                // stays "全部" if nothing is selected. Two or more selections are replaced below by
                // a count, for example "已选2项".
                Iterator<String> iter1 = moreAdapter1.getMap().keySet().iterator();
                while (iter1.hasNext()) {
                    String key = iter1.next();
                    task_type.setText(map1.get(key));
                }
                if (map1.size() > 1) {
                    task_type.setText("已选" + map1.size() + "项");
                }
                resetfeedbackI = feedbackI;
                moreAdapter2.setMap(resetfeedbackI);
                feedback_status.setText("全部");
                Map<String, String> map2 = moreAdapter2.getMap();
                Iterator<String> iter2 = moreAdapter2.getMap().keySet().iterator();
                while (iter2.hasNext()) {
                    String key = iter2.next();
                    feedback_status.setText(map2.get(key));
                }
                if (map2.size() > 1) {
                    feedback_status.setText("已选" + map2.size() + "项");
                }
                // The panel slides in only after its labels match the committed state.
                relativeScreenAnimation(true);
                break;
            // Closing without confirming leaves the committed filter as it was.
            case R.id.relative_screen_son://点击遮罩关闭
                relativeScreenAnimation(false);
                break;
            case R.id.close://关闭
                relativeScreenAnimation(false);
                break;
            case R.id.tv_time://选择时间
                Calendar startDay = Calendar.getInstance();
                Calendar endDay = Calendar.getInstance();
                // Copies go to the dialog so it cannot change the pending calendars until its
                // callback accepts a range.
                startDay.setTime(resetCalendar1.getTime());
                endDay.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(this, startDay, endDay, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar calendar11, Calendar calendar22) {
                        // A start after the end is dropped without a message, and the pending
                        // range and label stay as they were.
                        if (calendar11.getTimeInMillis() > calendar22.getTimeInMillis()) {
                            return;
                        }
                        resetCalendar1 = calendar11;
                        resetCalendar2 = calendar22;
                        time.setText(StringUtil.getDate(calendar11.getTime(), 1) + " 至 " + StringUtil.getDate(calendar22.getTime(), 1));
                    }
                });
                break;
            // The list is rebuilt from tasks because request 10 may have replaced that array after
            // drawer() filled the adapter.
            case R.id.task_type://选择任务类型
                List<String> resultList1 = new ArrayList<>(Arrays.asList(tasks));
                moreAdapter1.upData(resultList1);
                MyDialog.showTzMore(this, task_type, task_type.getWidth(), tasks, moreAdapter1, resettaskI, new MyDialog.Text() {
                    @Override
                    public void Text(String text) {
                        // Stores the dialog's selection string as pending, then builds the label
                        // from the adapter map with the same last-name or count rule used when the
                        // panel opens.
                        resettaskI = text;
                        task_type.setText("全部");
                        Map<String, String> map = moreAdapter1.getMap();
                        Iterator<String> iter = moreAdapter1.getMap().keySet().iterator();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            task_type.setText(map.get(key));
                        }
                        if (map.size() > 1) {
                            task_type.setText("已选" + map.size() + "项");
                        }
                    }
                });
                break;
            case R.id.feedback_status://选择反馈状态
                // Rebuilt from the fixed four-entry feedbacks array on each opening.
                List<String> resultList2 = new ArrayList<>(Arrays.asList(feedbacks));
                moreAdapter2.upData(resultList2);
                MyDialog.showTzMore(this, feedback_status, feedback_status.getWidth(), feedbacks, moreAdapter2, resetfeedbackI, new MyDialog.Text() {
                    @Override
                    public void Text(String text) {
                        resetfeedbackI = text;
                        feedback_status.setText("全部");
                        Map<String, String> map = moreAdapter2.getMap();
                        Iterator<String> iter = moreAdapter2.getMap().keySet().iterator();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            feedback_status.setText(map.get(key));
                        }
                        if (map.size() > 1) {
                            feedback_status.setText("已选" + map.size() + "项");
                        }
                    }
                });
                break;
            case R.id.reset://重置
                reset();
                break;
            case R.id.ok://确认
                // Whether a date filter applies depends on the label, not the calendars: a blank
                // label, whether never picked or cleared by reset, sends empty strings even though
                // the calendars still hold a range.
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                // The committed calendars take the pending instants even when no date filter is
                // sent, so the next opening shows the same range.
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                taskI = resettaskI;
                // setMap brings the adapter's checks back in line with the committed strings.
                moreAdapter1.setMap(taskI);
                feedbackI = resetfeedbackI;
                moreAdapter2.setMap(feedbackI);
                if (taskManagementFragment1 != null) {
                    // setData must come before refresh so the reload uses the new filter.
                    taskManagementFragment1.setData("", startTimeStr, endTimeStr, taskI, feedbackI);
                    taskManagementFragment1.mRv.refresh();
                }
                relativeScreenAnimation(false);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object obj) {
        super.onRequestDataSuccess(requestCode, obj);
        // Responses that arrive while the activity is finishing are ignored.
        if (mActivity.isFinishing()) {
            return;
        }
        switch (requestCode) {
            case 10:
                ResultList1< String > resultList1 = (ResultList1< String >) obj;
                if (resultList1.success) {
                    // One extra slot keeps "全部" first; for example a result of ["A","B"] gives
                    // {"全部","A","B"}. On failure the previous array stays.
                    tasks = new String[resultList1.result.size() + 1];
                    tasks[0] = "全部";
                    for (int i = 0; i < resultList1.result.size(); i++) {
                        tasks[i + 1] = resultList1.result.get(i);
                    }
                }
                break;
        }
    }

    /**
     * Resets only the pending values and labels; the committed date filter in
     * startTimeStr/endTimeStr changes only on confirm.
     */
    private void reset() {
        // Pending range goes back to the default 30-day window, as a fresh object.
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
        time.setText("");
        task_type.setText(tasks[0]);
        resettaskI = "";
        feedback_status.setText(feedbacks[0]);
        resetfeedbackI = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 both reload the list when RESULT_OK comes back; other codes and
        // cancelled results do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (taskManagementFragment1 != null) {
                        taskManagementFragment1.mRv.refresh();
                    }
                    break;
                case 2:
                    if (taskManagementFragment1 != null) {
                        taskManagementFragment1.mRv.refresh();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity resumes, including on return from TaskFindActivity.
        if (taskManagementFragment1 != null) {
            taskManagementFragment1.mRv.refresh();
        }
    }

    private void relativeScreenAnimation(boolean open) {
        if (open) {
            // Opening attaches the slide-in animation before the views become visible; closing
            // hides both views first and then attaches the slide-out animation.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_righttoleft1);
            relative_screen.setAnimation(animation);
            relative_screen.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_lefttoright1);
            relative.setVisibility(View.GONE);
            relative_screen.setVisibility(View.GONE);
            relative_screen.setAnimation(animation);
        }
    }
}
