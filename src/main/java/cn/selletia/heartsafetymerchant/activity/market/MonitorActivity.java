/*
 * Lists behavior records page by page, filtered by a date range and a three-state processed flag,
 * and lets each row open its image or a details screen. A slide-in filter panel edits pending
 * copies of the filter (resetCalendar1, resetCalendar2, resetBehaviorType). Only the ok button
 * copies them into the committed calendar1, calendar2 and behavior and starts a refresh, so
 * closing the panel discards those edits. Every query goes through MarketPresenter.behaviorQuery
 * with request code 10. The reply comes back through onRequestDataSuccess or onRequestDataFaild,
 * which use the shared page counter to decide between replacing and appending rows.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.adapter.market.Adapter;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.Behavior;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.DipPx;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class MonitorActivity extends MyBaseActivity {
    @BindView(R.id.recycler1)
    NoDataXRecyclerView mRv;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.type_num)
    TextView type_num;
    /**
     * Zero-based page index sent with each query. Refresh sets it to 0, load-more raises it before
     * the request, and a failed load-more lowers it again.
     */
    private int page = 0;
    private String name;
    private String marketPkey = "";
    private boolean isAll = true;
    private String area;
    /**
     * Committed processed filter sent with each query. Null stands for the first label of the type
     * list, true for the second and false for the third.
     */
    private Boolean behavior = null;
    /**
     * Committed start of the date range read by every query, with calendar2 as the end; both are
     * created in initData before the first refresh.
     */
    private Calendar calendar1;
    private Calendar calendar2;
    private Calendar startDate1 = Calendar.getInstance();
    private Calendar startDate2 = Calendar.getInstance();
    private Calendar endDate1;
    private Calendar endDate2;
    private int year = 2018;
    private int month = 0;
    private int day = 1;
    private int newyear;
    private int newmonth;
    private int newday;

    private PopupWindow popupTz;
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private DataAdapter<Behavior> dataAdapter;
    private String date;
    private ResultList1<Map<String, Integer>> behaviorType;
    private boolean isreset = false;

    /**
     * Pending range edited inside the filter panel; it only reaches calendar1 and calendar2 when
     * ok is pressed.
     */
    private Calendar resetCalendar1;
    private Calendar resetCalendar2;
    /**
     * Pending processed filter with the same null, true and false meaning as behavior, set by the
     * type popup and by reset.
     */
    private Boolean resetBehaviorType = null;

    @Override
    public int getView() {
        return R.layout.activity_monitor;
    }

    @Override
    protected void initView() {
        title(true, "监控监管");
        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        // One is subtracted so the month lines up with the zero-based month field of
        // java.util.Calendar.
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();
        time.setText(StringUtil.getNewTime(1));
        date = StringUtil.getNewTime(1);
    }

    @Override
    public void initData() {
        // The adapter starts empty; rows arrive only through upData and add in
        // onRequestDataSuccess.
        dataAdapter = new DataAdapter<Behavior>(MonitorActivity.this, new ArrayList<Behavior>() {

        }, 4);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 2);
        mRv.rv.addItemDecoration(spaceItemDecoration);
        mRv.rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.rv.setAdapter(dataAdapter);
        mRv.rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Starting from page 0 makes onRequestDataSuccess replace the list instead of
                // appending to it.
                page = 0;
                mRv.completeData();
                marketPresenter.behaviorQuery(MonitorActivity.this, "", StringUtil.getDate(calendar1.getTime(), 1), StringUtil.getDate(calendar2.getTime(), 1), page, behavior, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request, and a failed load-more steps it
                // back in onRequestDataFaild.
                page++;
                marketPresenter.behaviorQuery(MonitorActivity.this, "", StringUtil.getDate(calendar1.getTime(), 1), StringUtil.getDate(calendar2.getTime(), 1), page, behavior, zProgressHUD, 10);
            }
        });

        dataAdapter.setOnItemTypeClickListener(new DataAdapter.OnItemTypeClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                // Type 1 opens the zoom viewer with only this row's image url. Type 2 opens the
                // details screen with request code 1, so a processed record can trigger a reload
                // in onActivityResult.
                if (type == 1) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(dataAdapter.getData().get(position).url);
                    Intent intent = new Intent(MonitorActivity.this, ZoomImageActivity.class);
                    intent.putStringArrayListExtra("imageUrls", urls);
                    startActivity(intent);
                } else if (type == 2) {
                    startActivityForResult(new Intent(MonitorActivity.this, MonitorDetailsActivity.class).putExtra("behavior", dataAdapter.getData().get(position)), 1);
                }
            }
        });
        // Replaces the single date set in initView with a range from today to today, matching the
        // initial calendars.
        time.setText(StringUtil.getNewTime(1) + " 至 " + StringUtil.getNewTime(1));
        // The calendars must be created here, before the refresh below, because refresh runs
        // onRefresh, which reads calendar1 and calendar2.
        calendar1 = Calendar.getInstance();
        calendar2 = Calendar.getInstance();
        resetCalendar1 = Calendar.getInstance();
        resetCalendar2 = Calendar.getInstance();
        mTvType.setText("全部");
        // Starts the first load through onRefresh, so the initial query covers today with behavior
        // null.
        mRv.rv.refresh();
        mRv.setPic(R.mipmap.nodata);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        super.onRequestDataSuccess(requestCode, data);
        // Replies that arrive after the screen began finishing are dropped, so no views of a
        // closing activity are touched.
        if (mActivity.isFinishing()) {
            return;
        }
        if (requestCode == 10) {
            ResultPage<Behavior> data1 = (ResultPage<Behavior>) data;
            if (data1.success) {
                // An empty first page clears the whole list and shows the no-data view; an empty
                // later page keeps the rows already shown.
                if (data1.result.content != null && data1.result.content.size() != 0) {
                    if (page == 0) {
                        mRv.rv.refreshComplete();
                        dataAdapter.upData(data1.result.content);
                    } else {
                        mRv.rv.loadMoreComplete();
                        dataAdapter.add(data1.result.content);
                    }
                } else if (page == 0) {
                    dataAdapter.upData(new ArrayList<Behavior>());
                    mRv.noData();
                } else {
                    mRv.rv.loadMoreComplete();
                }
                // The last flag ends paging in either case above: both spinners stop and setNoMore
                // keeps onLoadMore from firing again.
                if (data1.result.last) {
                    mRv.rv.refreshComplete();
                    mRv.rv.loadMoreComplete();
                    mRv.rv.setNoMore(true);
                }
            }
        }
    }

    @Override
    public void onRequestDataFaild(int requestCode, String s) {
        super.onRequestDataFaild(requestCode, s);
        if (mActivity.isFinishing()) {
            return;
        }
        if (requestCode == 10) {
            // A failed first page only stops the spinner. A failed later page steps page back, for
            // example from 3 to 2, so the next load-more asks for page 3 again.
            if (page == 0) {
                mRv.rv.refreshComplete();
            } else {
                page--;
                mRv.rv.loadMoreComplete();
            }
        }
    }


    /**
     * When is is true, shows the filter panel and its backdrop with the slide-in animation;
     * otherwise hides both with the slide-out animation.
     */
    private void relativeScreenAnimation(boolean is) {
        if (is) {
            Animation myAnimation_Alpha = AnimationUtils.loadAnimation(this, R.anim.in_righttoleft1);
            relative_screen.setAnimation(myAnimation_Alpha);
            relative_screen.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
        } else {
            Animation myAnimation_Alpha = AnimationUtils.loadAnimation(this, R.anim.out_lefttoright1);
            relative.setVisibility(View.GONE);
            relative_screen.setVisibility(View.GONE);
            relative_screen.setAnimation(myAnimation_Alpha);
        }
    }

    @OnClick({R.id.relative_screen_son, R.id.close, R.id.screen, R.id.tv_type, R.id.reset, R.id.ok, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_screen_son:
                relativeScreenAnimation(false);
                break;
            case R.id.close:
                relativeScreenAnimation(false);
                break;
            // Opening the panel copies the committed filter into the pending fields and labels, so
            // edits left by an earlier close are discarded.
            case R.id.screen:
                time.setText(StringUtil.getDate(calendar1.getTime(), 1) + " 至 " + StringUtil.getDate(calendar2.getTime(), 1));
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());
                resetBehaviorType = behavior;
                if (resetBehaviorType == null) {
                    mTvType.setText("全部");
                } else if (resetBehaviorType == true) {
                    mTvType.setText("已处理");
                } else {
                    mTvType.setText("未处理");
                }
                relativeScreenAnimation(true);
                break;
            case R.id.tv_type:
                int width = mTvType.getWidth();
                showTz(mTvType, width);
                break;
            case R.id.reset:
                reset();
                break;
            case R.id.tv_time:
                // Fresh copies go to the date dialog, so picking dates does not alter the pending
                // range until the callback accepts them.
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(this, calendar1, calendar2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar calendarA, Calendar calendarB) {
                        // A start later than the end is ignored without notice. For example,
                        // choosing the 10th to the 5th keeps the previous pending range and label.
                        if (calendarA.getTimeInMillis() > calendarB.getTimeInMillis()) {
                            return;
                        }
                        resetCalendar1 = calendarA;
                        resetCalendar2 = calendarB;
                        time.setText(StringUtil.getDate(calendarA.getTime(), 1) + " 至 " + StringUtil.getDate(calendarB.getTime(), 1));
                    }
                });
                break;
            case R.id.ok:
                // The this qualifier is needed because the calendar1 and calendar2 locals declared
                // in the tv_time case stay in scope for the rest of the switch block. setTime
                // copies the instants, so later pending edits never alias the committed calendars.
                this.calendar1.setTime(resetCalendar1.getTime());
                this.calendar2.setTime(resetCalendar2.getTime());
                behavior = resetBehaviorType;
                // Refresh resets page to 0 through onRefresh and reloads with the newly committed
                // filter.
                mRv.rv.refresh();
                relativeScreenAnimation(false);
                break;
        }
    }

    /**
     * Only the pending filter returns to today and the first type label; the list keeps its
     * committed filter until ok is pressed.
     */
    private void reset() {
        resetCalendar1 = Calendar.getInstance();
        resetCalendar2 = Calendar.getInstance();
        resetBehaviorType = null;
        time.setText(StringUtil.getDate(resetCalendar1.getTime(), 1) + " 至 " + StringUtil.getDate(resetCalendar2.getTime(), 1));
        mTvType.setText("全部");
        isreset = true;
    }

    /**
     * Builds a new drop-down as wide as the anchor on every call; a choice only updates the type
     * label and resetBehaviorType.
     */
    private void showTz(final View view, int wight) {
        final CharSequence[] labels = {"全部", "已处理", "未处理"};
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_list_window, null);
        ListView listView = popupView.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popupTz.dismiss();
                mTvType.setText(labels[i]);
                // Index 0 maps to null, 1 to true and 2 to false, the same mapping the screen case
                // uses to pick a label when the panel opens.
                if (i == 0) {
                    resetBehaviorType = null;
                } else if (i == 1) {
                    resetBehaviorType = true;
                } else if (i == 2) {
                    resetBehaviorType = false;
                }
            }
        });
        Adapter adapter = new Adapter(this, labels);
        listView.setAdapter(adapter);
        popupTz = new PopupWindow(popupView, wight, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupTz.setFocusable(true);
        popupTz.setOutsideTouchable(true);
        // The interceptor consumes ACTION_OUTSIDE events and passes every other touch on to the
        // popup.
        popupTz.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        popupTz.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupTz.setBackgroundDrawable(new BitmapDrawable());// 不写这句点击返回或点其他窗口部分可返回，否刚只能点击返回
        int xpos = DipPx.getScreenWidth(this) - popupTz.getWidth() - 10;
        // The showAsDropDown overload that takes a gravity argument exists only from KitKat on, so
        // on older releases the popup is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupTz.showAsDropDown(view, 0, 0, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1, which the details screen sends after a successful
        // update, reloads the list.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        mRv.rv.refresh();
                        break;
                }
        }
    }
}
