/*
 * Shows a paged list of test records with a slide-in filter panel (time range, project, result, a
 * switch) and a sync-status button. While the panel is open, filter edits go into the reset* draft
 * fields; only the ok button copies them into the applied fields that the refresh and load-more
 * requests read. Every MarketPresenter request carries a code from 10 to 50, and its reply comes
 * back through onRequestSuccess, which switches on that code. While the server reports sync in
 * progress, mHandler re-queries the status after 60 seconds; returning from the detail or add
 * screen with RESULT_OK reloads the list and the status.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.TestingAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.CheckName;
import cn.selletia.heartsafetymerchant.model.market.TestManage;
import cn.selletia.heartsafetymerchant.model.market.listByItem;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.FindEditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class TestingListActivity extends MyBaseActivity {

    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;
    @BindView(R.id.project)
    TextView project;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.sb_voice)
    SwitchButton mSbVoice;
    @BindView(R.id.et_find)
    FindEditText mEtFind;
    @BindView(R.id.rv)
    XRecyclerView mRv;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.synchronization)
    ImageView synchronization;
    /**
     * Project list from request 20. Entry i-1 matches projects[i], because projects[0] is the
     * "all" entry; it stays null until that reply arrives.
     */
    private ResultList1<listByItem> listByItemResultList1;
    private TestingAdapter testingAdapter;
    //    当前时间往前推30天
    private Calendar calendar1;
    //    当前时间
    private Calendar calendar2;

    /**
     * Draft start of the time range, edited inside the panel and copied into calendar1 only on ok.
     */
    private Calendar resetCalendar1;

    /**
     * Draft end of the time range, copied into calendar2 only on ok.
     */
    private Calendar resetCalendar2;

    /**
     * Search text from the keyboard search action, sent as the name filter on every list request.
     */
    private String name = "";
    /**
     * Zero-based page index sent with each list request; a reply for page 0 replaces the adapter
     * content, and any other page appends.
     */
    private int page = 0;
    //    大屏里面的开关
    private boolean mSb = false;
    /**
     * Draft switch value, copied into mSb on ok.
     */
    private boolean resetmSb = false;
    //     大屏里面的项目
    private String[] projects = {"全部"};
    /**
     * Index into projects: resetProjectI is the draft, projectI the applied value used when
     * building requests.
     */
    private int resetProjectI = 0;
    private int projectI = 0;
    //     大屏里面的结果
    private String[] results = {"全部", "合格", "不合格"};
    /**
     * Index into results. resultI itself is sent as the result filter, so 0 is "all" and 1 and 2
     * are the two outcomes.
     */
    private int resetResultI = 0;
    private int resultI = 0;
    //     大屏里面的时间
    private String startTimeStr = "";
    private String endTimeStr = "";
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    /**
     * True only after the user confirms a sync. It is passed to testManageSync, and a status of -1
     * shows the waiting toast only when it is true.
     */
    private boolean sync = false;
    /**
     * Suppresses the "all synced" toast for the first status reply after the screen opens.
     */
    private boolean isFirst = true;
    /**
     * Last sync status from request 30 (-1 in progress, 0 not synced, 1 synced); decides what the
     * sync button does.
     */
    private int syncType = 0;

    @Override
    public int getView() {
        return R.layout.activity_testing_list;
    }

    @Override
    protected void initView() {
        title(true, "检测管理");

        // A keyboard search stores the text and calls refresh, which runs onRefresh with the new
        // name.
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String text) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(TestingListActivity.this);
                    name = text;
                    mRv.refresh();

                }
            }
        });

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        testingAdapter = new TestingAdapter(new ArrayList<>());
        mRv.setAdapter(testingAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes the reply in case 10 replace the list instead of
                // appending.
                page = 0;

                String item = "";
                // Project 0 means all, sent as an empty key. For example, projectI 2 sends the
                // Pkey of result.get(1). This only reads listByItemResultList1 after a project has
                // been picked from the loaded list.
                if (projectI != 0) {
                    item = "" + listByItemResultList1.result.get(projectI - 1).Pkey;
                }
                marketPresenter.testManage(TestingListActivity.this, startTimeStr, endTimeStr,
                        item, resultI, name, page + "", zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request, so the reply in case 10 sees page !=
                // 0 and appends.
                page++;

                String item = "";
                if (projectI != 0) {
                    item = "" + listByItemResultList1.result.get(projectI - 1).Pkey;
                }
                marketPresenter.testManage(TestingListActivity.this, startTimeStr, endTimeStr,
                        item, resultI, name, page + "", zProgressHUD, 10);
            }
        });

        testingAdapter.setOnItemClickListener(new TestingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent = new Intent(TestingListActivity.this, TestingDetailsActivity.class);
                // Passes the clicked record as a Serializable extra; request code 1 makes
                // onActivityResult reload on RESULT_OK.
                intent.putExtra("TestManage", (Serializable) testingAdapter.getList().get(postion));
                startActivityForResult(intent, 1);
            }
        });

        // Must run before the refresh below, because onRefresh reads startTimeStr and endTimeStr,
        // which drawer sets.
        drawer();

        // The project reply arrives asynchronously. The first refresh does not need it, since
        // projectI starts at 0.
        marketPresenter.testManageListByItem(this, zProgressHUD, 20);

        mRv.refresh();
        // With sync false, this only queries the current status and shows no waiting toast.
        marketPresenter.testManageSync(this, sync, zProgressHUD, 30);

//         获取商家授权枚举数据
        marketPresenter.enableStatus(this, "test", zProgressHUD, 40);

//        获取检测相关配置
        marketPresenter.testcfg(this, zProgressHUD, 50);
    }

    private void drawer() {
        mSbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                resetmSb = b;
            }
        });

        // Applied range defaults to the last 30 days up to now; the draft copies below start with
        // the same window.
        calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -30); //过去30天
        calendar2 = Calendar.getInstance();

        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30); //过去30天
        resetCalendar2 = Calendar.getInstance();

        startTimeStr = StringUtil.getTime(1, resetCalendar1.getTime());
        endTimeStr = StringUtil.getTime(1, resetCalendar2.getTime());
        time.setText(startTimeStr + " 至 " + endTimeStr);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object o) {
        switch (requestCode) {
            case 10:
//                获取列表
                Result1<TestManage> testManageResult1 = (Result1) o;
                // Reply to a list request; nothing happens when success is false, so the refresh
                // or load indicator is left as is.
                if (testManageResult1.success) {
//                    数据
                    if (testManageResult1.result.content != null && testManageResult1.result.content.size() != 0) {
                        // The page index decides which loading indicator to close and whether rows
                        // are replaced or added.
                        if (page == 0) {
                            mRv.refreshComplete();
                            testingAdapter.refresh(testManageResult1.result.content);
                        } else {
                            mRv.loadMoreComplete();
                            testingAdapter.add(testManageResult1.result.content);
                        }
                    } else {
//                        无数据
                        if (page == 0) {
                            testingAdapter.refresh(new ArrayList<>());
                        }
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }

//                    是否最后一页
                    if (testManageResult1.result.last) {
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }
                }
                break;
            case 20:
//                检测项目下拉菜单
                listByItemResultList1 = (ResultList1) o;
                if (listByItemResultList1.success) {
                    if (listByItemResultList1.result != null && listByItemResultList1.result.size() != 0) {
                        projects = new String[listByItemResultList1.result.size() + 1];
                        projects[0] = "全部";
                        // For example, 3 projects give an array of length 4, with names at indexes
                        // 1 to 3.
                        for (int i2 = 1; i2 < listByItemResultList1.result.size() + 1; i2++) {
                            projects[i2] = listByItemResultList1.result.get(i2 - 1).name;
                        }
                    }
                }
                break;
            case 30:
                Result1<Integer> result1 = (Result1) o;
                // Dropping any pending poll before handling the status keeps at most one delayed
                // message queued, since setSynchronization posts again when the status is still
                // -1.
                mHandler.removeMessages(1);
                if (result1.success) {
                    setSynchronization(result1.result);
                }
                break;
            case 40:
                Result1<Boolean> result = (Result1) o;
                if (result.success) {
                    // A false result hides the sync button with INVISIBLE, so it still takes up
                    // its layout space.
                    if (!result.result) {
                        synchronization.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 50:
//                获取检测相关配置
                Result1<CheckName> checkNameResult1 = (Result1) o;
                if (checkNameResult1.success) {
                    // Replaces only the labels of results 1 and 2 with the configured names; the
                    // indexes sent as resultI stay the same.
                    results[1] = checkNameResult1.result.checkName;
                    results[2] = checkNameResult1.result.noCheckName;
                }
                break;
        }
    }

    @OnClick({R.id.screen, R.id.tv_time, R.id.relative_screen_son, R.id.reset, R.id.ok, R.id.project, R.id.result, R.id.add, R.id.close, R.id.synchronization})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opening the panel reloads every draft from the applied values, so edits from a panel
            // closed without ok are discarded.
            case R.id.screen:
                // An empty applied start means the time filter is off, so the range text is shown
                // empty.
                if (StringUtil.isEmpty(startTimeStr)) {
                    time.setText("");
                } else {
                    time.setText(startTimeStr + " 至 " + endTimeStr);
                }
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());

                project.setText(projects[projectI]);
                resetProjectI = projectI;

                result.setText(results[resultI]);
                resetResultI = resultI;

                mSbVoice.setChecked(mSb);
                resetmSb = mSb;
                relativeScreenAnimation(true);
                break;
            case R.id.tv_time:
                // The dialog gets new Calendar instances holding the draft times, not the draft
                // fields themselves.
                Calendar calendars1 = Calendar.getInstance();
                Calendar calendars2 = Calendar.getInstance();
                calendars1.setTime(resetCalendar1.getTime());
                calendars2.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(this, calendars1, calendars2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar c1, Calendar c2) {
                        // A range whose start is after its end is ignored, and the draft and text
                        // stay unchanged.
                        if (c1.getTimeInMillis() > c2.getTimeInMillis()) {
                            return;
                        }
                        resetCalendar1 = c1;
                        resetCalendar2 = c2;
                        time.setText(StringUtil.getDate(c1.getTime(), 1) + " 至 " + StringUtil.getDate(c2.getTime(), 1));
                    }
                });
                break;
            case R.id.relative_screen_son:
                relativeScreenAnimation(false);
                break;
            case R.id.reset:
                reset();
                break;
            case R.id.ok:
                // Empty range text turns the time filter off; otherwise the drafts are formatted
                // into the applied strings.
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                // Copies every draft into its applied field; refresh then runs onRefresh, which
                // requests page 0 with these filters.
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());

                projectI = resetProjectI;

                resultI = resetResultI;

                mSb = resetmSb;

                mRv.refresh();
                relativeScreenAnimation(false);
                break;
            case R.id.project:
                // Picking a project changes only the draft index and label until ok is pressed.
                MyDialog.showTz(this, project, project.getWidth(), projects, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int i) {
                        project.setText(projects[i]);
                        resetProjectI = i;
                    }
                });
                break;
            case R.id.result:
                MyDialog.showTz(this, result, result.getWidth(), results, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int i) {
                        result.setText(results[i]);
                        resetResultI = i;
                    }
                });
                break;
            case R.id.add:
                // Uses request code 1, the same as the detail screen, so a successful add also
                // reloads the list and the sync status.
                startActivityForResult(new Intent(this, TestingAddActivity.class)
                        .putExtra("type", 1), 1);
                break;
            case R.id.close:
                relativeScreenAnimation(false);
                break;
            case R.id.synchronization:
                getSynchronization();
                break;
        }
    }

    //    重置
    private void reset() {
        // Restores only the drafts and their labels to the defaults; the list is not requested
        // again until ok copies them.
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30); //过去30天
        resetCalendar2 = Calendar.getInstance();
        String startStr = StringUtil.getTime(1, resetCalendar1.getTime());
        String endStr = StringUtil.getTime(1, resetCalendar2.getTime());
        time.setText(startStr + " 至 " + endStr);

        project.setText(projects[0]);
        resetProjectI = 0;

        result.setText(results[0]);
        resetResultI = 0;

        mSbVoice.setChecked(false);
        resetmSb = false;
    }

    //    Activity返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 reloads. sync is set to false so the status query
        // shows no waiting toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mRv.refresh();

                    sync = false;
                    marketPresenter.testManageSync(TestingListActivity.this, sync, zProgressHUD, 30);
                    break;
            }
        }
    }

    //    筛选侧边栏
    private void relativeScreenAnimation(boolean is) {
        // true slides the panel in and shows the overlay; false hides both and attaches the
        // slide-out animation.
        if (is) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_righttoleft1);
            relative_screen.setAnimation(animation);
            relative_screen.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_lefttoright1);
        relative.setVisibility(View.GONE);
        relative_screen.setVisibility(View.GONE);
        relative_screen.setAnimation(animation);
    }

    //    销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending poll so the handler does not query the server after the screen is
        // destroyed.
        mHandler.removeMessages(1);
    }

    //    同步中时定时重新查询同步状态
    private Handler mHandler = new Handler() {
        // Every message, whatever its what value, re-queries the status with sync false; the reply
        // in case 30 decides whether to poll again.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sync = false;
            marketPresenter.testManageSync(TestingListActivity.this, sync, zProgressHUD, 30);
        }
    };

    /**
     * Maps the status to an icon and syncType; values other than -1, 0 and 1 change nothing except
     * clearing isFirst. A status of -1 schedules the next poll in 60000 ms.
     */
    private void setSynchronization(int status) {
        switch (status) {
            case -1:
//                    同步中
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization2));
                mHandler.sendEmptyMessageDelayed(1, 60000);
                if (sync) {
                    MyToast.showLong(UIUtils.getContext(), "数据同步中，请等待", true, true);
                }
                syncType = -1;
                break;
            case 0:
//                    未同步
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization1));
                syncType = 0;
                break;
            case 1:
//                    已同步
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization3));
                // isFirst is cleared after any status reply, so this toast appears only on later
                // replies, such as a poll that ends with the sync done.
                if (!isFirst) {
                    MyToast.showLong(UIUtils.getContext(), "所有数据已同步！", true, true);
                }
                syncType = 1;
                break;
        }
        isFirst = false;
    }

    /**
     * The button acts on the last known status; only status 0 asks for confirmation and then
     * requests a sync with sync set to true.
     */
    private void getSynchronization() {
        switch (syncType) {
            case -1:
//                    同步中
                MyToast.showLong(UIUtils.getContext(), "数据同步中，请等待", true, true);
                break;
            case 0:
//                    未同步
                MyDialog.Dialog_Two(this, "是否确认将新增\n数据同步至第三方平台？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        sync = true;
                        marketPresenter.testManageSync(TestingListActivity.this, sync, zProgressHUD, 30);
                    }
                }, R.color.blue4);
                break;
            case 1:
//                    已同步
                MyToast.showLong(UIUtils.getContext(), "所有数据已同步！", true, true);
                break;
        }
    }

}
