/*
 * Shows a paged list of traceability records, with a name search and a date-range filter panel,
 * and opens the add and detail screens. Every load goes through the XRecyclerView loading
 * listener, which calls MarketPresenter.queryTraceability with the current name, start and end
 * strings and page. The response returns in onRequestSuccess under request code 10, where page
 * decides between replacing and appending rows. The filter panel edits a draft range
 * (resetCalendar1/2) that becomes the committed range (calendar1/2) and the query strings only
 * when "ok" is pressed. drawer() must run before the first refresh so the default range is already
 * in the first query.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.TraceabilityAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.Traceability;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.FindEditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 溯源管理列表；
 */
public class TraceabilityActivity extends MyBaseActivity {
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.rv)
    XRecyclerView mRv;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;//筛选二级页面；
    @BindView(R.id.et_find)
    FindEditText mEtFind;
    /**
     * Committed range, last applied with "ok"; opening the panel copies it into the draft pair
     * below, so edits that were never confirmed are dropped on the next open.
     */
    private Calendar calendar1;//选择的时间段--左；
    private Calendar calendar2;//选择的时间段--右；
    /**
     * Draft range edited inside the panel by the date dialog and reset(); the dialog callback
     * replaces these references rather than changing the objects.
     */
    private Calendar resetCalendar1;// 零时的时间段--左；
    private Calendar resetCalendar2;// 零时的时间段--右；
    /**
     * Zero-based page index; onRefresh sets it to 0 and onLoadMore increments it, and
     * onRequestSuccess reads it to tell a first page from an appended one.
     */
    private int page = 0;
    private TraceabilityAdapter traceabilityAdapter;
    /**
     * Search text sent with every query, set only by the keyboard search action.
     */
    private String name = "";
    /**
     * Date strings sent with every query; drawer() fills them with the default range, and "ok"
     * rewrites them or empties both when the label is empty.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";

    private MarketPresenter marketPresenter = new MarketPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_traceability;
    }

    @Override
    protected void initView() {
        title(true, "溯源管理");

        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String name) {
                // Only the keyboard's search action applies the text; the typed name goes to the
                // query field and to the adapter's name field, then the list reloads from page 0.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(TraceabilityActivity.this);//隐藏软键盘；
                    // The listener parameter shadows the field, so the qualified this is needed to
                    // store it.
                    TraceabilityActivity.this.name = name;
                    traceabilityAdapter.name = name;
                    mRv.refresh();
                }
            }
        });

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        //设置适配器
        traceabilityAdapter = new TraceabilityAdapter(new ArrayList<Traceability.Content>());
        mRv.setAdapter(traceabilityAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and each mRv.refresh() call land here, restarting from page 0;
                // the trailing 10 is the request code that onRequestSuccess checks.
                page = 0;
                marketPresenter.queryTraceability(TraceabilityActivity.this, name,
                         startTimeStr, endTimeStr, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so the reply sees the page it asked for; e.g.
                // after pages 0 and 1 the next scroll asks for page 2.
                page++;
                marketPresenter.queryTraceability(TraceabilityActivity.this, name,
                        startTimeStr, endTimeStr, page, zProgressHUD, 10);
            }
        });
        traceabilityAdapter.setOnItemClickListener(new TraceabilityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent = new Intent(TraceabilityActivity.this, TraceabilityDetailsActivity.class);
                // The position indexes the adapter's current list, so the detail screen gets the
                // key of the tapped row; request code 1 lets a RESULT_OK return reload the list in
                // onActivityResult.
                intent.putExtra("pkey", traceabilityAdapter.getList().get(postion).pkey);
                startActivityForResult(intent, 1);
            }
        });
        // drawer() sets the default date strings before this first refresh, so the initial query
        // is already limited to that range.
        drawer();
        mRv.refresh();
    }


    // 初始化侧滑的内容；
    private void drawer() {
        // Both pairs start at today minus 29 days and end today, a span of 30 calendar days
        // counting today.
        calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_MONTH, -29);
        calendar2 = Calendar.getInstance();

        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DAY_OF_MONTH, -29);
        resetCalendar2 = Calendar.getInstance();

        // The query strings are built from the draft pair here, which matches the committed pair
        // at this point.
        startTimeStr = StringUtil.getTime(1, resetCalendar1.getTime());
        endTimeStr = StringUtil.getTime(1, resetCalendar2.getTime());

        time.setText(startTimeStr + " 至 " + endTimeStr);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Only replies to queryTraceability (request code 10) are handled; a reply with success
        // false leaves the rows and the loading state untouched.
        if (requestCode == 10) {
            Result1<Traceability> testManageResult1 = (Result1) data;
            if (testManageResult1.success) {
                // An empty page clears the list only on refresh; on load-more the rows already
                // shown are kept.
                if (testManageResult1.result.content == null || testManageResult1.result.content.size() == 0) {
                    if (page == 0) {
                        traceabilityAdapter.refresh(new ArrayList<Traceability.Content>());
                    }
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                } else {
                    // Page 0 replaces the adapter's rows; any later page appends to them.
                    if (page == 0) {
                        mRv.refreshComplete();
                        traceabilityAdapter.refresh(testManageResult1.result.content);
                    } else {
                        mRv.loadMoreComplete();
                        traceabilityAdapter.add(testManageResult1.result.content);
                    }
                }
                // The last flag stops further load-more even when this page had rows; e.g. a final
                // page of 3 rows is shown and then setNoMore switches load-more off.
                if (testManageResult1.result.last) {
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                }
            }
        }
    }

    @OnClick({R.id.add, R.id.screen, R.id.relative_screen_son, R.id.close, R.id.reset, R.id.ok, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Request code 1 shares the reload path in onActivityResult with the detail
                // screen.
                Intent intent = new Intent(this, TraceabilityAddActivity.class).putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.screen:// 筛选
                // Opening the panel shows the committed range again and copies it into the draft,
                // so changes from an earlier close without "ok" are discarded.
                if (StringUtil.isEmpty(startTimeStr)) {
                    time.setText("");
                } else {
                    time.setText(startTimeStr + " 至 " + endTimeStr);
                }
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());

                relativeScreenAnimation(true);
                break;

            // Tapping the see-through area or the close button hides the panel without committing
            // the draft.
            case R.id.relative_screen_son:// 筛选二级页面透明页；
            case R.id.close:// 筛选二级页面关闭；
                relativeScreenAnimation(false);
                break;

            case R.id.reset:// 重置
                reset();
                break;

            case R.id.ok://确定
                // An empty label clears both query strings, so the next query sends no dates;
                // otherwise the draft calendars are formatted into them.
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }

                // setTime copies the draft's instant into the committed pair, so later draft
                // changes don't reach it.
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());

                // Reloads from page 0 with the new range, then slides the panel out.
                mRv.refresh();
                relativeScreenAnimation(false);
                break;

            case R.id.tv_time:// 选择时间段
                // The dialog works on copies of the draft, so leaving it without a result keeps
                // the draft unchanged; these locals shadow the committed fields.
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();

                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(this, calendar1, calendar2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar start, Calendar end) {
                        // A start after the end is ignored without any message, keeping the
                        // previous draft and label.
                        if (start.getTimeInMillis() > end.getTimeInMillis()) {
                            return;
                        }
                        resetCalendar1 = start;
                        resetCalendar2 = end;
                        time.setText(StringUtil.getDate(start.getTime(), 1) + " 至 " + StringUtil.getDate(end.getTime(), 1));
                    }
                });
                break;
        }
    }

    /**
     * Reset changes only the draft range and its label; the query strings and calendar1/calendar2
     * stay unchanged until "ok".
     */
    private void reset() {
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DAY_OF_MONTH, -29);
        resetCalendar2 = Calendar.getInstance();

        String startStr = StringUtil.getTime(1, resetCalendar1.getTime());
        String endStr = StringUtil.getTime(1, resetCalendar2.getTime());

        time.setText(startStr + " 至 " + endStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by both the add and the detail screen; only a RESULT_OK return
        // reloads the list from page 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mRv.refresh();// 重新加载页面数据；
        }
    }

    //筛选二级页面的进入与退出动画；
    private void relativeScreenAnimation(boolean result) {
        // true shows the outer layout and slides the panel in; false hides both and attaches the
        // exit animation to the panel.
        if (result) {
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
