/*
 * Shows a paged list of merchant inspection records, filtered by a date range and an
 * execution-status choice, and tracks a sync state with a third-party platform. Every request goes
 * through MarketPresenter, and each reply comes back to onRequestSuccess keyed by request code: 10
 * for list pages, 30 for sync status, 40 for the initial enable flag and 50 for toggling that
 * flag. The filter panel edits draft fields (resetCalendar1/2, resetTypeI, resetmSb). Only OK
 * copies them into the applied fields (calendar1/2, typeI, mSb, startTimeStr, endTimeStr). The
 * page counter is shared between the loading listener and the reply handler, which reads page == 0
 * to choose between replacing and appending.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.MerchantInspectionAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.Inspection;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 类描述：商户巡查
 */
public class MerchantInspectionListActivity extends MyBaseActivity {

    //筛选
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;
    /**
     * Shown and hidden together with relative_screen by relativeScreenAnimation.
     */
    @BindView(R.id.relative)
    RelativeLayout relative;

    /**
     * Its image follows syncType through setSynchronization, and clicks are routed through
     * getSynchronization; the reply to request 40 hides it when that reply is false.
     */
    @BindView(R.id.synchronization)
    ImageView synchronization;

    /**
     * Switch inside the filter panel; its listener writes only the draft resetmSb, and mSb changes
     * when OK is pressed or when request 40 or 50 replies.
     */
    @BindView(R.id.sb_voice)
    SwitchButton mSbVoice;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.type)
    TextView type;

    private MerchantInspectionAdapter merchantInspectionAdapter;
    @BindView(R.id.rv)
    XRecyclerView mRv;

    private String name = "";
    /**
     * Zero-based page index, sent as a string; onRefresh resets it to 0 and onLoadMore increments
     * it before the request, so the reply handler knows which kind of load it answers.
     */
    private int page = 0;

    private MarketPresenter marketPresenter = new MarketPresenter(this);

    /**
     * mSb is the applied, server-confirmed switch value; resetmSb is the draft the panel edits.
     */
    private boolean mSb = false;
    private boolean resetmSb = false;

    /**
     * Indexed by typeI and resetTypeI: index 1 sends status UNEXECUTED, 2 sends EXECUTED, and 0
     * sends an empty status.
     */
    private String[] types = {"全部", "待执行", "已执行"};
    private int resetTypeI = 0;
    private int typeI = 0;
    /**
     * calendar1/2 hold the applied range; resetCalendar1/2 hold the draft being edited in the
     * panel.
     */
    private Calendar calendar1;
    private Calendar calendar2;
    private Calendar resetCalendar1;
    private Calendar resetCalendar2;
    /**
     * Dates sent with every list query; both become empty when OK is pressed with the date field
     * blank.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";

    /**
     * True only after the user confirms a manual sync; it is sent to patrolCheckSync and decides
     * whether a -1 reply shows the in-progress toast.
     */
    private boolean sync = false;
    /**
     * Last sync status from a code 30 reply (0, 1 or -1); getSynchronization offers the confirm
     * dialog only for 0 and shows a toast for the others.
     */
    private int syncType = 0;

    /**
     * isFirst and isResult keep the "already synced" toast from showing on the first status reply
     * and on the reply after returning from a child screen.
     */
    private boolean isFirst = true;
    private boolean isResult = false;
    @Override
    public int getView() {
        return R.layout.activity_merchant_inspection;
    }


    @Override
    protected void initView() {
        title(true, "商户巡查");

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        merchantInspectionAdapter = new MerchantInspectionAdapter(new ArrayList<Inspection.Content>());
        mRv.setAdapter(merchantInspectionAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0 with the currently applied filters.
                page = 0;
                String status = "";
                if (typeI == 1) {
                    status = "UNEXECUTED";
                } else if (typeI == 2) {
                    status = "EXECUTED";
                }
                // Request code 10 routes the reply to the list branch of onRequestSuccess.
                marketPresenter.patrolCheckQuery(MerchantInspectionListActivity.this, startTimeStr, endTimeStr, status, page + "", zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so the reply sees page > 0 and appends rather
                // than replaces.
                page++;
                String status = "";
                if (typeI == 1) {
                    status = "UNEXECUTED";
                } else if (typeI == 2) {
                    status = "EXECUTED";
                }
                marketPresenter.patrolCheckQuery(MerchantInspectionListActivity.this, startTimeStr, endTimeStr, status, page + "", zProgressHUD, 10);
            }
        });
        merchantInspectionAdapter.setOnItemClickListener(new MerchantInspectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent;
                intent = new Intent(MerchantInspectionListActivity.this, InspectionImplementActivity.class);
                // Fields are read from the adapter's current list by position; time2 keeps only
                // the text before the first space of createdTime, and an empty name is passed as
                // "无".
                intent.putExtra("pkey", "" + merchantInspectionAdapter.getStrings().get(postion).pkey);
                intent.putExtra("time1", merchantInspectionAdapter.getStrings().get(postion).startDate + " 至 " + merchantInspectionAdapter.getStrings().get(postion).endDate);
                intent.putExtra("time2", merchantInspectionAdapter.getStrings().get(postion).createdTime.split(" ")[0]);
                intent.putExtra("name", StringUtil.isEmpty(merchantInspectionAdapter.getStrings().get(postion).name) ? "无" : "" + merchantInspectionAdapter.getStrings().get(postion).name);
                // Request code 1 makes onActivityResult reload the list when this screen returns
                // RESULT_OK.
                startActivityForResult(intent,1);
            }
        });

        // Sets the default 30-day range into startTimeStr and endTimeStr before the first refresh,
        // which reads them.
        drawer();

        // Triggers the listener's onRefresh, which loads page 0.
        mRv.refresh();

        // Initial status query with sync false; the reply is handled under code 30.
        marketPresenter.patrolCheckSync(this, sync, zProgressHUD, 30);
        marketPresenter.enableStatus(this, "inspection", zProgressHUD, 40);
    }

    private void drawer() {
        mSbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                resetmSb = b;
            }
        });

        // The applied and draft ranges both start as thirty days before now through now.
        calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -30);
        calendar2 = Calendar.getInstance();
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();

        startTimeStr = StringUtil.getTime(1, resetCalendar1.getTime());
        endTimeStr = StringUtil.getTime(1, resetCalendar2.getTime());
        time.setText(startTimeStr + " 至 " + endTimeStr);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object t) {
        switch (requestCode) {
            case 10:
                Result1<Inspection> inspectionResult1 = (Result1<Inspection>) t;
                if (inspectionResult1.success) {
                    // An empty page clears the list only on a refresh, and stops further paging.
                    if (inspectionResult1.result.content != null && inspectionResult1.result.content.size() != 0) {
                        // page == 0 means this reply answers a refresh, so the adapter list is
                        // replaced.
                        if (page == 0) {
                            mRv.refreshComplete();
                            merchantInspectionAdapter.refresh(inspectionResult1.result.content);
                        } else {
                            mRv.loadMoreComplete();
                            merchantInspectionAdapter.add(inspectionResult1.result.content);
                        }
                    } else {
                        if (page == 0) {
                            merchantInspectionAdapter.refresh(new ArrayList<Inspection.Content>());
                        }
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }
                    // The server's last flag ends paging even when the page carried items.
                    if (inspectionResult1.result.last) {
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }
                }
                break;
            case 30:
                Result1<Integer> result1 = (Result1<Integer>) t;
                // Drops any pending re-poll before handling, so at most the one scheduled by a new
                // -1 reply stays queued.
                mHandler.removeMessages(1);
                if (result1.success) {
                    setSynchronization(result1.result);
                }
                break;
            case 40:
                Result1<Boolean> result = (Result1<Boolean>) t;
                // The reply is also the state the filter panel's switch shows.
                if (result.success) {
                    mSb = result.result;
                    resetmSb = result.result;
                }
                if (result.success && !result.result) {
                    synchronization.setVisibility(View.INVISIBLE);
                }
                break;
            case 50:
                Result1<Boolean> set = (Result1<Boolean>) t;
                if (set.success) {
                    mSb = set.result;
                    resetmSb = set.result;
                }
                break;
        }
    }

    @OnClick({R.id.tv_time, R.id.type, R.id.screen, R.id.reset, R.id.relative_screen_son, R.id.ok, R.id.close, R.id.add,R.id.synchronization})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.synchronization:
                getSynchronization();
                break;
            case R.id.add:
                startActivityForResult(new Intent(this,MerchantInspectionAddActivity.class),1);
                break;
            case R.id.screen:
                // Opening the panel copies the applied state into every draft field, discarding
                // edits from an earlier opening that was closed without OK.
                if (StringUtil.isEmpty(startTimeStr)) {
                    time.setText("");
                } else {
                    time.setText(startTimeStr + " 至 " + endTimeStr);
                }
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());

                type.setText(types[typeI]);
                resetTypeI = typeI;

                mSbVoice.setChecked(mSb);
                resetmSb = mSb;

                //筛选
                relativeScreenAnimation(true);
                break;
            case R.id.reset:
                reset();
                break;
            case R.id.relative_screen_son:
                relativeScreenAnimation(false);
                break;
            case R.id.ok:
                // A blank date field means no range: both query dates become empty strings.
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                // The applied calendars take the draft values so the next panel opening starts
                // from them.
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());

                typeI = resetTypeI;

                // The server toggle is requested only when the switch really changed.
                if (mSb != resetmSb) {
                    mSb = resetmSb;
                    // The toggle request carries no value; the code 50 reply sets mSb and resetmSb
                    // to whatever the server returns.
                    marketPresenter.patrolCheckEenable(this, zProgressHUD, 50);
                }

                // Reloads from page 0 with the newly applied filters.
                mRv.refresh();
                relativeScreenAnimation(false);
                break;
            case R.id.close:
                relativeScreenAnimation(false);
                break;
            case R.id.tv_time:
                // Local copies, shadowing the fields, so the dialog starts from the draft without
                // editing it until its callback accepts a range.
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(this, calendar1, calendar2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar c1, Calendar c2) {
                        // A start after the end is ignored, and the previous draft and text stay.
                        if (c1.getTimeInMillis() > c2.getTimeInMillis()) {
                            return;
                        }
                        resetCalendar1 = c1;
                        resetCalendar2 = c2;

                        time.setText(StringUtil.getDate(c1.getTime(), 1) + " 至 " + StringUtil.getDate(c2.getTime(), 1));
                    }
                });
                break;
            case R.id.type:
                // The picked label changes only the draft resetTypeI; typeI is updated on OK.
                MyDialog.showTz(this, type, type.getWidth(), types, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int position) {
                        type.setText(types[position]);
                        resetTypeI = position;
                    }
                });
                break;
        }
    }

    /**
     * Resets only the draft and the on-screen fields; startTimeStr and endTimeStr change only
     * after OK, which also reloads the list.
     */
    private void reset() {
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();

        String startStr = StringUtil.getTime(1, resetCalendar1.getTime());
        String endStr = StringUtil.getTime(1, resetCalendar2.getTime());
        time.setText(startStr + " 至 " + endStr);

        type.setText(types[0]);
        resetTypeI = 0;
        // Unchecking also fires the switch listener, which sets resetmSb to false as well.
        mSbVoice.setChecked(false);
        resetmSb = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a child screen returns RESULT_OK, the list reloads and the sync status is queried
        // again, with isResult keeping the "already synced" toast quiet for that reply.
        if (resultCode == RESULT_OK && requestCode == 1) {
            mRv.refresh();
            MyLog.e("RESULT_OK", "RESULT_OK");
            sync = false;
            isResult = true;
            marketPresenter.patrolCheckSync(this, sync, zProgressHUD, 30);
        }
    }

    /**
     * 筛选栏动画
     *
     * @param show true弹出 false隐藏
     */
    private void relativeScreenAnimation(boolean show) {
        // On show, the animation is attached before the views become visible; on hide, the views
        // go GONE first and the exit animation is attached afterwards.
        if (show) {
            Animation hiddenAction = AnimationUtils.loadAnimation(this, R.anim.in_righttoleft1);
            relative_screen.setAnimation(hiddenAction);

            relative_screen.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
        } else {
            Animation hiddenAction = AnimationUtils.loadAnimation(this, R.anim.out_lefttoright1);
            relative.setVisibility(View.GONE);
            relative_screen.setVisibility(View.GONE);

            relative_screen.setAnimation(hiddenAction);
        }
    }

    /**
     * Each message re-queries sync status with sync false, so a -1 reply reached through polling
     * shows no toast; setSynchronization sends what 1, which onDestroy and the code 30 branch
     * remove.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sync = false;
            marketPresenter.patrolCheckSync(MerchantInspectionListActivity.this, sync, zProgressHUD, 30);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(1);
    }

    /**
     * Example: a -1 reply right after a confirmed manual sync shows the in-progress toast and
     * queues a re-poll in 60 000 ms; the re-poll sets sync false, so later -1 replies keep polling
     * silently.
     */
    private void setSynchronization(int result) {
        switch (result) {
            case 0:
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization1));
                syncType = 0;
                break;
            case 1:
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization3));
                // The toast shows only for replies after the first that do not follow a return
                // from a child screen.
                if (!isFirst && !isResult) {
                    MyToast.showLong(UIUtils.getContext(), "今日数据已同步！", true, true);
                }
                syncType = 1;
                break;
            case -1:
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization2));
                mHandler.sendEmptyMessageDelayed(1, 60 * 1000);
                if (sync) {
                    MyToast.showLong(UIUtils.getContext(), "数据同步中，请等待", true, true);
                }
                syncType = -1;
                break;
        }
        // Both flags clear after any reply, including result values outside 0, 1 and -1.
        isFirst = false;
        isResult = false;
    }

    private void getSynchronization() {
        switch (syncType) {
            case 0:
                MyDialog.Dialog_Two(this, "是否确认将新增\n数据同步至第三方平台？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // Marks the request as user-started, which turns on the in-progress toast
                        // for a -1 reply.
                        sync = true;
                        marketPresenter.patrolCheckSync(MerchantInspectionListActivity.this, sync, zProgressHUD, 30);
                    }
                }, R.color.blue4);
                break;
            case 1:
                MyToast.showLong(UIUtils.getContext(), "今日数据已同步！", true, true);
                break;
            case -1:
                MyToast.showLong(UIUtils.getContext(), "数据同步中，请等待", true, true);
                break;
        }
    }
}
