/*
 * Shows commodity price sync records for one chosen day, which can be changed with before/after
 * buttons or a date picker. Each way of changing the day updates the label and startTimeStr, then
 * calls mRv.refresh(). That refresh fires onRefresh, which fetches records for startTimeStr under
 * request code 10. day1 holds the chosen day as an offset from today and decides whether the
 * "after" button is shown. The picker is limited to a fixed earliest date and today.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.CommodityPriceRecordAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.CommodityPrice;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.DateUtil;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CommodityPriceRecordActivity extends MyBaseActivity {
    @BindView(R.id.tv_before)
    TextView mTvBefore;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_after)
    TextView mTvAfter;
    @BindView(R.id.rv)
    XRecyclerView mRv;
    private int page = 0;
    private CommodityPriceRecordAdapter commodityPriceRecordAdapter;
    /**
     * Offset in days of the shown day from today: 0 is today and each "before" tap subtracts one.
     */
    private int day1 = 0;
    /**
     * year/month/day hold the last date picked in the picker, with a zero-based month as
     * Calendar.set expects.
     */
    private int year = 2018;
    private int month = 0;
    private int day = 1;
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * Today's date parts, with a zero-based month, used to cap the picker range.
     */
    private int newyear;
    private int newmonth;
    private int newday;
    /**
     * startDate1 is the picker's earliest date and startDate2 its latest (today). startDate3 is
     * the date the picker opens on and follows the last pick.
     */
    private Calendar startDate1;
    private Calendar startDate2;
    private Calendar startDate3;
    private Calendar endDate1;
    private Calendar endDate2;
    /**
     * Date string in StringUtil format 1, sent as the query day for records.
     */
    private String startTimeStr="";
    private MarketPresenter marketPresenter = new MarketPresenter(this);

    /**
     * 这是一个交给子类的布局
     */
    @Override
    public int getView() {
        return R.layout.activity_commodity_price_record;
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initView() {
        title(true, "重要菜品采价记录");

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commodityPriceRecordAdapter = new CommodityPriceRecordAdapter(new ArrayList<CommodityPrice>());
        mRv.setAdapter(commodityPriceRecordAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                marketPresenter.goodsPriceListSyncRecord(CommodityPriceRecordActivity.this, startTimeStr, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {

            }
        });
        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        // Subtracting one converts to Calendar's zero-based month numbering used by set() below.
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));
        startDate1 = Calendar.getInstance();
        startDate2 = Calendar.getInstance();
        startDate3 = Calendar.getInstance();
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();
        tv_time.setText(StringUtil.getDate(null, 5));
        startTimeStr=StringUtil.getDate(null, 1);
        startDate1.set(2018, 0, 1);
        startDate2.set(newyear, newmonth, newday);
        startDate3.set(newyear, newmonth, newday);

        // The screen opens on today, so stepping forward is hidden and the later days are never
        // reachable by buttons.
        mTvAfter.setVisibility(View.INVISIBLE);
        mRv.refresh();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentStatus(this);
    }

    @OnClick({R.id.tv_before, R.id.tv_after, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_before:
                // Example: from today, two "before" taps make day1 -2 and show the "after" button.
                // Two "after" taps bring it back to 0 and hide it again. Each step passes the
                // offset to DateUtil.getBeforeDay and reloads.
                day1 = day1 - 1;
                Date date = DateUtil.getBeforeDay(day1);
                mTvAfter.setVisibility(View.VISIBLE);
                mTvBefore.setText("前一天");
                tv_time.setText(StringUtil.getDate(date, 5));
                startTimeStr=StringUtil.getDate(date, 1);
                mRv.refresh();
                break;
            case R.id.tv_after:
                day1 = day1 + 1;
                Date date1 = DateUtil.getBeforeDay(day1);
                tv_time.setText(StringUtil.getDate(date1, 5));
                startTimeStr=StringUtil.getDate(date1, 1);
                mRv.refresh();
                // Back at today, the "after" button is hidden again and the "before" label reverts
                // to the yesterday wording.
                if (day1 == 0) {
                    mTvAfter.setVisibility(View.INVISIBLE);
                    mTvBefore.setText("昨天");
                }
                break;
            case R.id.tv_time:
                TimePickerView pvTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tv_time.setText(StringUtil.getDate(date, 5));
                        startTimeStr=StringUtil.getDate(date, 1);
                        year = Integer.parseInt(StringUtil.getTime(2, date));
                        month = Integer.parseInt(StringUtil.getTime(3, date)) - 1;
                        day = Integer.parseInt(StringUtil.getTime(4, date));
                        // Storing the pick in startDate3 makes the picker reopen on the last
                        // chosen day.
                        startDate3.set(year, month, day);
                        mRv.refresh();
                        // day1 is recomputed from the gap between today and the picked day, so
                        // later before/after taps step from the picked day.
                        day1 = StringUtil.calculateTimeGapDay(StringUtil.getDate(null, 1), startTimeStr);
                        if (day1 == 0) {
                            mTvAfter.setVisibility(View.INVISIBLE);
                            mTvBefore.setText("昨天");
                        } else {
                            mTvAfter.setVisibility(View.VISIBLE);
                            mTvBefore.setText("前一天");
                        }
                    }
                }) .setDate(startDate3)//设置选中时间
                        .setRangDate(startDate1, startDate2)//起始终止年月日设定
                        .setTitleText("选择日期").build();
                pvTime1.show();
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                ResultList1<CommodityPrice> commodityPrices = (ResultList1<CommodityPrice>) data;
                if (commodityPrices.success) {
                    // A null or empty result clears the list; a failed reply leaves the old rows
                    // but still stops the spinner.
                    if (commodityPrices.result == null || commodityPrices.result.size() == 0) {
                        commodityPriceRecordAdapter.refresh(new ArrayList<CommodityPrice>());
                    } else {
                        commodityPriceRecordAdapter.refresh(commodityPrices.result);
                    }
                }
                mRv.refreshComplete();
                // The footer shows the total number of rows now in the adapter, and no-more is set
                // because there is no paging.
                mRv.setFootViewText("正在加载...", "-共" + commodityPriceRecordAdapter.getItemCount() + "条-");
                mRv.setNoMore(true);
                break;
        }
    }
}
