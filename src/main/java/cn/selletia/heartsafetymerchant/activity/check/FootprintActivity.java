/*
 * Shows the routes recorded for one day and lets the user move between days. initView sets up the
 * list and loads the first day. The previous-day button, the next-day button and a date picker
 * each rewrite the shown date and startTimeStr, then call CheckProPresenter.getRoute with request
 * code 10. The reply arrives in onRequestDataSuccess, which keeps it in routeResult1 and refreshes
 * the adapter. Tapping a route that has check records opens FootprintDetailsActivity with those
 * records.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.FootprintAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.Route;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.utils.DateUtil;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FootprintActivity extends MyBaseActivity {

    @BindView(R.id.rv)
    XRecyclerView mRv;
    @BindView(R.id.tv_before)
    TextView mTvBefore;
    @BindView(R.id.tv_after)
    TextView mTvAfter;
    @BindView(R.id.tv_time)
    TextView tv_time;
    private FootprintAdapter footprintAdapter;
    private CheckProPresenter checkProPresenter;
    /**
     * Day offset passed to DateUtil.getBeforeDay. It is 0 for the date initView loads. tv_after is
     * hidden whenever it is 0, so the next-day button cannot raise it above 0.
     */
    private int day1 = 0;
    /**
     * Last successful response for request 10. The item click handler indexes into its result
     * list, and those positions match the adapter because the adapter is refreshed from the same
     * list.
     */
    private ResultList1<Route> routeResult1;

    /**
     * Year, zero-based month and day of the last picked date. They are only used to move
     * startDate3.
     */
    private int year = 2018, month = 0, day = 1;
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * startDate1 and startDate2 bound the picker from 1 January 2018 to today, and startDate3 is
     * the date the picker opens on.
     */
    private Calendar startDate1, startDate2, startDate3, endDate1, endDate2;
    private int newyear, newmonth, newday;

    @Override
    public int getView() {
        return R.layout.activity_footprint;
    }

    @Override
    protected void initView() {
        title(true, "足迹");

        checkProPresenter = new CheckProPresenter(this);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 10);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        footprintAdapter = new FootprintAdapter(new ArrayList<>());
        mRv.setAdapter(footprintAdapter);
        footprintAdapter.setOnItemClickListener(new FootprintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // A route with a null or empty checkRecord list opens nothing.
                if (routeResult1.result.get(postion).checkRecord != null && routeResult1.result.get(postion).checkRecord.size() > 0) {
                    startActivity(new Intent(FootprintActivity.this, FootprintDetailsActivity.class)
                            .putExtra("route", routeResult1.result.get(postion).checkRecord));
                }
            }
        });
        // Each date is loaded as one page: pull-to-refresh is off and the list is marked as having
        // no more data, so it does not load further pages.
        mRv.setPullRefreshEnabled(false);
        mRv.setNoMore(true);

        // Today's year, month and day. One is subtracted from the month because Calendar months
        // are zero-based, so a parsed 3 becomes 2.
        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));

        startDate1 = Calendar.getInstance();
        startDate2 = Calendar.getInstance();
        startDate3 = Calendar.getInstance();
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();

        // Format 5 is the label text. Format 1 is the string passed to getRoute and later to
        // calculateTimeGapDay.
        tv_time.setText(StringUtil.getDate(null, 5));
        startTimeStr = StringUtil.getDate(null, 1);

        startDate1.set(2018, 0, 1);
        startDate2.set(newyear, newmonth, newday);
        startDate3.set(newyear, newmonth, newday);

        // The first loaded date is the latest allowed, so the next-day button starts hidden.
        mTvAfter.setVisibility(View.INVISIBLE);
        checkProPresenter.getRoute(FootprintActivity.this, startTimeStr, zProgressHUD, 10);
    }

    /**
     * Date string of the day currently requested. It is set before each getRoute call.
     */
    private String startTimeStr = "";

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                // Request code 10 matches every getRoute call in this class. The unchecked cast
                // relies on the presenter delivering a ResultList1 of Route for that code.
                ResultList1<Route> result = (ResultList1<Route>) data;
                if (result.success) {
                    routeResult1 = result;
                    // A missing or empty list still refreshes with an empty list, so the previous
                    // day's routes are cleared. When success is false, both the shown list and
                    // routeResult1 stay as they were.
                    if (routeResult1.result == null || routeResult1.result.size() == 0) {
                        footprintAdapter.refresh(new ArrayList<>());
                    } else {
                        footprintAdapter.refresh(routeResult1.result);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.tv_before, R.id.tv_after, R.id.tv_time})
    public void onViewClicked(View view) {
        Date date;
        switch (view.getId()) {
            case R.id.tv_before:
                // After stepping back, for example from 0 to -1, a later day exists, so tv_after
                // is shown.
                day1--;
                date = DateUtil.getBeforeDay(day1);

                mTvAfter.setVisibility(View.VISIBLE);
                tv_time.setText(StringUtil.getDate(date, 5));
                startTimeStr = StringUtil.getDate(date, 1);
                checkProPresenter.getRoute(FootprintActivity.this, startTimeStr, zProgressHUD, 10);

                break;
            case R.id.tv_after:
                day1++;
                date = DateUtil.getBeforeDay(day1);

                tv_time.setText(StringUtil.getDate(date, 5));
                startTimeStr = StringUtil.getDate(date, 1);
                checkProPresenter.getRoute(FootprintActivity.this, startTimeStr, zProgressHUD, 10);
                // Hidden again once the offset is back at 0.
                if (day1 == 0) {
                    mTvAfter.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_time:

                TimePickerView pvTime = new TimePickerBuilder(FootprintActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_time.setText(StringUtil.getDate(date, 5));
                        startTimeStr = StringUtil.getDate(date, 1);
                        // Stored into startDate3 so the picker reopens on the chosen date.
                        year = Integer.parseInt(StringUtil.getTime(2, date));
                        month = Integer.parseInt(StringUtil.getTime(3, date)) - 1;
                        day = Integer.parseInt(StringUtil.getTime(4, date));
                        startDate3.set(year, month, day);
                        checkProPresenter.getRoute(FootprintActivity.this, startTimeStr, zProgressHUD, 10);
                        // Recomputes the offset between today and the picked date so the day
                        // buttons continue from it. tv_after is shown only when that gap is not 0.
                        day1 = StringUtil.calculateTimeGapDay(StringUtil.getDate(null, 1), startTimeStr);
                        if (day1 == 0) {
                            mTvAfter.setVisibility(View.INVISIBLE);
                        } else {
                            mTvAfter.setVisibility(View.VISIBLE);
                        }
                    }
                })
                        .setDate(startDate3)
                        .setRangDate(startDate1, startDate2)
                        .build();

                pvTime.show();
                break;
        }
    }
}
