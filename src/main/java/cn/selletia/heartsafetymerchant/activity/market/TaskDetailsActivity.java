/*
 * Shows one market task's details. The screen reads type, appid and pkey from the launching intent
 * and loads the task through TaskPresenter under request code 10 each time the refresh layout
 * fires. The returned Result1<TaskDetails> fills the header, status colour, progress bar and
 * action buttons. Three tab labels switch between three lazily created fragments in the fl_home
 * container, and fragmentTag records which one is showing so switchContent can hide it. Each
 * fragment gets the same result1 and can switch pull-to-refresh on or off through a callback. A
 * RESULT_OK from the feedback screen triggers a reload.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.market.TaskDetailsFragment1;
import cn.selletia.heartsafetymerchant.fragment.market.TaskDetailsFragment2;
import cn.selletia.heartsafetymerchant.fragment.market.TaskDetailsFragment3;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.TaskDetails;
import cn.selletia.heartsafetymerchant.presenter.market.TaskPresenter;
import cn.selletia.heartsafetymerchant.utils.CornerUtil;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.RefreshHeader;
import cn.selletia.heartsafetymerchant.widget.RefreshLayout;

import java.util.ArrayList;

public class TaskDetailsActivity extends MyBaseActivity {


    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.task_status)
    TextView task_status;
    @BindView(R.id.task_type)
    TextView task_type;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progress_tv)
    TextView progress_tv;
    @BindView(R.id.progress_r)
    RelativeLayout progress_r;
    @BindView(R.id.feedback_status)
    TextView feedback_status;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv1_r)
    RelativeLayout tv1_r;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.t3)
    TextView t3;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.button)
    TextView button;
    @BindView(R.id.button_l)
    LinearLayout button_l;
    @BindView(R.id.button_r)
    RelativeLayout button_r;
    /**
     * Intent extras read once in initView; type decides whether the progress row and the
     * two-button bar or the single feedback button are used.
     */
    private String appid, pkey, type;
    private TaskPresenter taskPresenter = new TaskPresenter(this);
    /**
     * Last successful details response, shared with every fragment when it is created.
     */
    private Result1<TaskDetails> result1;
    private TaskDetailsFragment1 taskDetailsFragment1;
    private TaskDetailsFragment2 taskDetailsFragment2;
    private TaskDetailsFragment3 taskDetailsFragment3;
    /**
     * textViews and views are index-aligned tab labels and underlines (t1/v1, t2/v2, t3/v3);
     * change(position) relies on that order.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Tag of the fragment currently shown in fl_home; it starts as the first fragment's tag and is
     * replaced by setDefaultFragment(2) and every switchContent call.
     */
    private String fragmentTag="taskDetailsFragment1";

    @Override
    public int getView() {
        return R.layout.activity_task_details;
    }

    @Override
    protected void initView() {
        title(true, "任务详情");
        // The "type" extra must be present, because type.equals is called on it here and again
        // when the response arrives.
        type = getIntent().getStringExtra("type");
        appid = getIntent().getStringExtra("appid");
        pkey = getIntent().getStringExtra("pkey");
        if (type.equals("2"))progress_r.setVisibility(View.GONE);
        textViews = new ArrayList<TextView>() {{
            add(t1);
            add(t2);
            add(t3);
        }};
        views = new ArrayList<View>() {{
            add(v1);
            add(v2);
            add(v3);
        }};
        // View outline clipping is only available from Lollipop on, so older devices keep square
        // corners on button_l.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            CornerUtil.clipViewCornerByDp(button_l, 12);
    }

    @Override
    public void initData() {
        refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull animation is ended at once; any loading indicator is the zProgressHUD
                // passed to the presenter, and the reply comes back through onRequestDataSuccess
                // with code 10.
                refreshLayout.refreshComplete();
                taskPresenter.collaborationget(
                        TaskDetailsActivity.this,
                        pkey + "",
                        appid,
                        zProgressHUD,
                        10
                );
            }
        });
        RefreshHeader header = new RefreshHeader(this);
        refreshLayout.setRefreshHeader(header);
        // Starts the first load as soon as the screen opens, which calls onRefresh above.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        super.onRequestDataSuccess(requestCode, data);
        // Responses that arrive after the activity started finishing are dropped so no views of a
        // closing screen are touched.
        if (mActivity.isFinishing()) return;
        switch (requestCode) {
            case 10:
                result1 = (Result1<TaskDetails>) data;
                if (result1.success) {
                    name.setText(result1.result.name);
                    task_status.setText(result1.result.statusName);
                    task_type.setText(result1.result.taskType);

                    // Status codes not listed here leave the label in its current colour.
                    switch (result1.result.status){
                        case "ALREADY_RELEASE":
                            task_status.setTextColor(UIUtils.getColor(R.color.onclick));
                            break;
                        case "ALREADY_CONFIRM":
                            task_status.setTextColor(UIUtils.getColor(R.color.red3));
                            break;
                        case "ALREADY_COMPLETE":
                            task_status.setTextColor(UIUtils.getColor(R.color.green1));
                            break;
                        case "ALREADY_STOP":
                            task_status.setTextColor(UIUtils.getColor(R.color.text3));
                            break;
                        case "ALREADY_TIME_OUT":
                            task_status.setTextColor(UIUtils.getColor(R.color.red));
                            break;
                    }
                    // A stopped or completed task offers no actions, so the whole button row is
                    // hidden; otherwise type "1" shows the two-button bar and any other type shows
                    // the single feedback button.
                    if (result1.result.status.equals("ALREADY_STOP")||result1.result.status.equals("ALREADY_COMPLETE")){
                        button_r.setVisibility(View.GONE);
                    }else {
                        button_r.setVisibility(View.VISIBLE);
                        if (type.equals("1")){
                            button_l.setVisibility(View.VISIBLE);
                            button.setVisibility(View.GONE);
                        }else {
                            button.setVisibility(View.VISIBLE);
                            button_l.setVisibility(View.GONE);
                        }
                    }

                    // amplitude is used directly as a percentage, for example 40 fills the bar to
                    // 40 and shows "40%".
                    progressBar.setProgress(result1.result.amplitude);
                    progress_tv.setText(result1.result.amplitude + "%");
                    if (result1.result.status.equals("ALREADY_STOP"))
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_mini3));
                    // On a reload the already created first fragment is given the new response and
                    // asked to redraw; the other fragments are not updated here.
                    if (taskDetailsFragment1 != null) {
                        taskDetailsFragment1.setData(result1);
                        taskDetailsFragment1.data();
                    }
                    // Without feedback the progress row and the first tab are hidden, the second
                    // fragment becomes the default content, and the second tab is highlighted.
                    if(!result1.result.isFeedback){
                        progress_r.setVisibility(View.GONE);
                        tv1_r.setVisibility(View.GONE);
                        // setDefaultFragment returns early once its fragment exists, so later
                        // refreshes do not add a second copy.
                        setDefaultFragment(2);
                        feedback_status.setText("否");
                        change(1);
                    }else {
                        setDefaultFragment(1);
                        // Released or stopped tasks, and timed-out tasks with no feedbackUnit
                        // entries, open on the second tab. The click is delayed by 200 ms because
                        // the add transaction from setDefaultFragment is committed asynchronously,
                        // and switchContent needs to find that fragment by tag to hide it.
                        if (result1.result.status.equals("ALREADY_RELEASE")||result1.result.status.equals("ALREADY_STOP")){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    t2.performClick();
                                }
                            }, 200);
                        }else  if(result1.result.status.equals("ALREADY_TIME_OUT")&&
                                (result1.result.feedbackUnit==null||result1.result.feedbackUnit.size()==0)){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    t2.performClick();
                                }
                            }, 200);
                        }
                        feedback_status.setText("是");
                    }
                }
                break;
            case 20:
                // Code 20 reports an action on the task; on success the screen closes and hands
                // RESULT_OK with its original intent back to the caller.
                Result1 result = (Result1) data;
                if (result.success) {
                    MyToast.showShort(TaskDetailsActivity.this, "操作成功！", true, true);
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @OnClick({R.id.ok, R.id.close, R.id.t1, R.id.t2, R.id.t3, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button:
                // Opens the feedback screen with request code 1; onActivityResult reloads the
                // details when it returns RESULT_OK.
                startActivityForResult(new Intent(TaskDetailsActivity.this, TaskFeedbackActivity.class)
                        .putExtra("appid", appid)
                        .putExtra("pkey", pkey)
                        , 1);
                break;
            case R.id.ok:
                MyDialog.Dialog_Two(TaskDetailsActivity.this,
                        "是否确认任务已完成？",
                        new MyDialog.OnDialog() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                break;
            case R.id.close:
                MyDialog.Dialog_EditText(TaskDetailsActivity.this,
                        "中止任务说明",
                        "请输入中止任务说明，提交后将通知到接收单位",
                        "", 0,
                        new MyDialog.Text() {
                            @Override
                            public void Text(String text) {
                            }
                        });
                break;
            case R.id.t1:
                change(0);
                // Each tab fragment is created on first click and given the current result1, after
                // which the same instance is shown again on later clicks.
                if (taskDetailsFragment1 == null) {
                    new TaskDetailsFragment1();
                    taskDetailsFragment1 = TaskDetailsFragment1.newInstance("1", "");
                    taskDetailsFragment1.setData(result1);
                }
                switchContent(taskDetailsFragment1, "taskDetailsFragment1");
                break;
            case R.id.t2:
                change(1);
                if (taskDetailsFragment2 == null) {
                    new TaskDetailsFragment2();
                    taskDetailsFragment2 = TaskDetailsFragment2.newInstance("1", "");
                    taskDetailsFragment2.setData(result1);
                    // Lets the fragment turn the outer pull-to-refresh on or off.
                    taskDetailsFragment2.setRefreshLayoutEnabled(new TaskDetailsFragment2.RefreshLayoutEnabled() {
                        @Override
                        public void refreshLayoutEnabled(boolean enabled) {
                            refreshLayout.setEnabled(enabled);
                        }
                    });
                }
                switchContent(taskDetailsFragment2, "taskDetailsFragment2");
                break;
            case R.id.t3:
                change(2);
                if (taskDetailsFragment3 == null) {
                    new TaskDetailsFragment3();
                    taskDetailsFragment3 = TaskDetailsFragment3.newInstance("1", "");
                    taskDetailsFragment3.setData(result1);
                    taskDetailsFragment3.setRefreshLayoutEnabled(new TaskDetailsFragment3.RefreshLayoutEnabled() {
                        @Override
                        public void refreshLayoutEnabled(boolean enabled) {
                            refreshLayout.setEnabled(enabled);
                        }
                    });
                }
                switchContent(taskDetailsFragment3, "taskDetailsFragment3");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the feedback screen (request 1) reloads; a cancelled return leaves
        // the screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1:
                    refreshLayout.autoRefresh();
                    break;
            }
        }
    }

    /**
     * 默认加载
     */
    private void setDefaultFragment(int position) {
        // Adds the first content fragment without hiding anything: position 1 adds the first
        // fragment under the initial tag, any other value adds the second fragment and moves
        // fragmentTag to its tag first so later switches hide the right one.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (position==1){
            if (taskDetailsFragment1!=null)return;
            new TaskDetailsFragment1();
            taskDetailsFragment1 = TaskDetailsFragment1.newInstance("1", "");
            taskDetailsFragment1.setData(result1);
            transaction.add(R.id.fl_home, taskDetailsFragment1, fragmentTag);
            taskDetailsFragment1.setRefreshLayoutEnabled(new TaskDetailsFragment1.RefreshLayoutEnabled() {
                @Override
                public void refreshLayoutEnabled(boolean enabled) {
                    refreshLayout.setEnabled(enabled);
                }
            });
        }else{
            if (taskDetailsFragment2!=null)return;
            new TaskDetailsFragment2();
            taskDetailsFragment2 = TaskDetailsFragment2.newInstance("1", "");
            taskDetailsFragment2.setData(result1);
            fragmentTag="taskDetailsFragment2";
            transaction.add(R.id.fl_home, taskDetailsFragment2, fragmentTag);
            taskDetailsFragment2.setRefreshLayoutEnabled(new TaskDetailsFragment2.RefreshLayoutEnabled() {
                @Override
                public void refreshLayoutEnabled(boolean enabled) {
                    refreshLayout.setEnabled(enabled);
                }
            });
        }
        transaction.commit();
    }

    /*
     * 切换Fragment：隐藏当前的Fragment，显示目标Fragment（未添加时先添加）。
     *
     * @param to     要切换到的Fragment
     * @param toTage 要切换到的Fragment的标记
     */
    public void switchContent(Fragment to, String toTage) {
        FragmentManager fm = getSupportFragmentManager();
        MyLog.e("fragmentTag", fragmentTag);
        Fragment from = fm.findFragmentByTag(fragmentTag);
        FragmentTransaction transaction = fm.beginTransaction();
        // Nothing is shown yet when the details have not loaded, so there is nothing to hide.
        if (from != null) transaction.hide(from);
        if (!to.isAdded()) {
            // commitAllowingStateLoss lets the switch go through even if it runs after the
            // activity state was saved, such as from the delayed click.
            transaction.add(R.id.fl_home, to, toTage).commitAllowingStateLoss();
        } else {
            transaction.show(to).commitAllowingStateLoss();
        }
        // Recorded after the transaction is queued so the next switch hides this fragment.
        fragmentTag = toTage;
    }

    /**
     * Highlights the tab at position in blue4 with a blue4 underline and resets the others to
     * text3 with a white underline; for example change(1) marks t2 and v2.
     */
    private void change(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            if (position == i) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.blue4));
                views.get(i).setBackgroundColor(getResources().getColor(R.color.blue4));
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.text3));
                views.get(i).setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }


}
