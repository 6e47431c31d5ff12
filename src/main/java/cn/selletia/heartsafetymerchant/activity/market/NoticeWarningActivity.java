package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.market.NoticeAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.NoticeWarning;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists warning notices with a side filter drawer. The drawer edits reset* copies and only commits
 * them to the live filter on "ok".
 */
public class NoticeWarningActivity extends MyBaseActivity {

    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.r)
    RelativeLayout unreadBar;

    @BindView(R.id.project)
    TextView project;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;
    @BindView(R.id.relative)
    RelativeLayout relative;

    private MarketPresenter marketPresenter = new MarketPresenter(this);

    private int page;

    private NoticeAdapter noticeAdapter;

    /**
     * The query sends a position in projects/results as the filter value. Reordering or inserting
     * entries changes what is requested, for example projectI 2 sends "2".
     */
    private String[] projects = {"全部", "客流异常", "设备异常", "商户行为异常", "证照异常", "价格异常", "监管抓拍异常", "核酸检测"};
    private int resetProjectI = 0;
    private int projectI = 0;

    private String[] results = {"全部", "已反馈", "未反馈"};
    private int resetResultI = 0;
    private int resultI = 0;

    private String startTimeStr = "";
    private String endTimeStr = "";

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count uses the same filters as the list, so the banner matches what is shown.
        marketPresenter.warningCountUnread(this,startTimeStr,endTimeStr,projectI+"",resultI+"",zProgressHUD,30);
    }

    @Override
    public int getView() {
        return R.layout.activity_notice_warning;
    }

    public XRecyclerView mRv;
    @Override
    protected void initView() {
        title(true, "预警通知");
        final SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0, true);
        mRv = mNoRv.rv;
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        noticeAdapter = new NoticeAdapter(this, 2);
        mRv.setAdapter(noticeAdapter);
        noticeAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                //已读
                marketPresenter.warningCountUnread(NoticeWarningActivity.this,startTimeStr,endTimeStr,projectI+"",resultI+"",zProgressHUD,30);
                ArrayList<NoticeWarning> noticeWarnings = noticeAdapter.getData();
                noticeWarnings.get(item).readStatus = false;
                noticeAdapter.notifyDataSetChanged();
                NoticeWarning noticeWarning = (NoticeWarning) noticeAdapter.getData().get(item);
                // Request code 1 is checked in onActivityResult, where RESULT_OK reloads the list.
                startActivityForResult(new Intent(NoticeWarningActivity.this, NoticeWarningDetailsActivity.class).putExtra("notifyPkey", noticeWarning.pkey.notifyPkey).putExtra("appid", noticeWarning.pkey.appid), 1);
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mNoRv.completeData();
                // A refresh reloads both the first page (code 10) and the unread count (code 30)
                // for the current filters.
                marketPresenter.warningQuery(NoticeWarningActivity.this, startTimeStr, endTimeStr, projectI + "", resultI + "", page, zProgressHUD, 10);
                marketPresenter.warningCountUnread(NoticeWarningActivity.this,startTimeStr,endTimeStr,projectI+"",resultI+"",zProgressHUD,30);
            }

            @Override
            public void onLoadMore() {
                // onRequestFaild steps the page back when the load fails.
                page++;
                marketPresenter.warningQuery(NoticeWarningActivity.this, startTimeStr, endTimeStr, projectI + "", resultI + "", page, zProgressHUD, 10);
            }
        });
        mNoRv.setPic(R.mipmap.nodata);
        drawer();
        mRv.refresh();
    }

    private Calendar calendar1;
    private Calendar calendar2;
    private Calendar resetCalendar1;
    private Calendar resetCalendar2;

    /**
     * The default date range is the last 30 days up to now. calendar1/2 hold the committed range
     * and resetCalendar1/2 hold the draft being edited in the drawer.
     */
    private void drawer() {
        calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -30);
        calendar2 = Calendar.getInstance();
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
    }

    @OnClick({R.id.clear, R.id.screen, R.id.relative_screen_son, R.id.ok, R.id.reset, R.id.tv_time, R.id.close, R.id.project, R.id.result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                //全部已读
                MyDialog.Dialog_Two(this, "是否确认全部已读？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        marketPresenter.warningAllRead(NoticeWarningActivity.this, startTimeStr, endTimeStr, projectI + "", resultI + "", zProgressHUD, 20);
                    }
                }, R.color.blue4);
                break;
            case R.id.screen:
                // Opening the drawer copies the committed filters into the drafts. Closing it
                // without "ok" then throws away any edits.
                if (StringUtil.isEmpty(startTimeStr)) time.setText("");
                else time.setText(startTimeStr + " 至 " + endTimeStr);
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());
                project.setText(projects[projectI]);
                resetProjectI = projectI;
                result.setText(results[resultI]);
                resetResultI = resultI;
                //显示
                relativeScreenAnimation(true);
                break;
            case R.id.relative_screen_son:
                relativeScreenAnimation(false);
                break;
            case R.id.ok:
                // The time label doubles as the "no date filter" flag. A blank label sends empty
                // start and end strings, so no date range is applied.
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                // Drafts are committed before mRv.refresh() so the new query reads the updated
                // projectI, resultI and time strings.
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                projectI = resetProjectI;
                resultI = resetResultI;
                mRv.refresh();
                relativeScreenAnimation(false);
                break;
            case R.id.reset:
                //重置
                reset();
                break;
            case R.id.close:
                relativeScreenAnimation(false);
                break;
            case R.id.result:
                MyDialog.showTz(this, result, result.getWidth(), results, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int i) {
                        NoticeWarningActivity.this.result.setText(results[i]);
                        resetResultI = i;
                    }
                });
                break;
            case R.id.project:
                MyDialog.showTz(this, project, project.getWidth(), projects, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int i) {
                        NoticeWarningActivity.this.project.setText(projects[i]);
                        resetProjectI = i;
                    }
                });
                break;
            case R.id.tv_time:
                // The picker works on copies, so cancelling leaves the drafts unchanged.
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                c1.setTime(resetCalendar1.getTime());
                c2.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(this, c1, c2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar calendar1, Calendar calendar2) {
                        // A start after the end is ignored silently, and the previous draft range
                        // stays.
                        if (calendar1.getTimeInMillis() > calendar2.getTimeInMillis()) {
                            return;
                        }
                        resetCalendar1 = calendar1;
                        resetCalendar2 = calendar2;
                        time.setText(StringUtil.getDate(calendar1.getTime(), 1) + " 至 " + StringUtil.getDate(calendar2.getTime(), 1));
                    }
                });
                break;
        }
    }

    /**
     * This resets only the drafts and the label; startTimeStr and endTimeStr change only when "ok"
     * is pressed, so any onResume count or refresh before that keeps the applied times.
     */
    private void reset() {
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
        time.setText("");
        project.setText(projects[0]);
        resetProjectI = 0;
        result.setText(results[0]);
        resetResultI = 0;
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                //预警分页通知
                ResultPage<NoticeWarning> warningResultPage = (ResultPage<NoticeWarning>) data;
                if (warningResultPage.success) {
                    // An empty first page clears the list and shows the no-data view; an empty
                    // later page keeps the rows already shown.
                    if (warningResultPage.result.content == null || warningResultPage.result.content.size() == 0) {
                        if (page == 0) {
                            mNoRv.noData();
                            noticeAdapter.upData(new ArrayList<NoticeWarning>());
                        } else {
                            mRv.loadMoreComplete();
                        }
                    } else {
                        if (page == 0) {
                            mRv.refreshComplete();
                            noticeAdapter.upData(warningResultPage.result.content);
                        } else {
                            mRv.loadMoreComplete();
                            noticeAdapter.add(warningResultPage.result.content);
                        }
                    }
                    // The last flag disables load-more. Both spinners are closed because an empty
                    // first page above closes neither one.
                    if (warningResultPage.result.last) {
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }
                } else {
                    onRequestFaild(requestCode, warningResultPage.msg);
                }
                break;
            case 20:
                //全部已读
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    unreadBar.setVisibility(View.GONE);
                    ArrayList<NoticeWarning> noticeWarnings = noticeAdapter.getData();
                    for (NoticeWarning n : noticeWarnings
                    ) {
                        n.readStatus = false;
                    }
                    noticeAdapter.notifyDataSetChanged();
                }
                break;
            case 30:
                //未读消息
                Result1<Integer> integerResult1 = (Result1<Integer>) data;
                if (integerResult1.success) {
                    if (integerResult1.result != null) {
                        num.setText("全部" + String.valueOf(integerResult1.result) + "条新消息");
                        if (integerResult1.result == 0) {
                            unreadBar.setVisibility(View.GONE);
                        } else {
                            unreadBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        unreadBar.setVisibility(View.GONE);
                    }
                }
        }
    }

    @Override
    public void onRequestFaild(int requestCode, String message) {
        if (requestCode == 10) {
            // A failed load-more keeps the same page for the next attempt.
            if (page > 0) {
                page--;
            }
            mRv.refreshComplete();
            mRv.loadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    //刷新
                    mRv.refresh();
                }
                break;
        }
    }

    /**
     * On hide, the views are set to GONE before the exit animation is attached.
     */
    private void relativeScreenAnimation(boolean b) {
        if (b) {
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
