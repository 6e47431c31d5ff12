/*
 * Shows a fee list for one fee type, filtered by a start and end date; the fee's display name and
 * request URL come in through the launching intent. Pull-to-refresh sends the date range and URL
 * to CostPresenter.clearFee under request code 20. onRequestDataSuccess answers that code by
 * replacing the whole list, so there is no paging. Choosing dates is a chain: tapping the start
 * field opens a start picker, confirming it opens an end picker, and confirming that triggers the
 * refresh. The pickers depend on the Calendar fields that initData creates.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.CostAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.CostBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CostPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 各项费用查询
 */

public class CostActivity extends MyBaseActivity {


    @BindView(R.id.rv_order)
    XRecyclerView mRvOrder;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.relative_title)
    RelativeLayout mRelativeTitle;
    private CostAdapter costAdapter;
    private int page = 0;
    private CostPresenter costPresenter;
    private Calendar startDate1;
    private Calendar startDate2;
    private Calendar endDate1;
    private Calendar endDate2;
    private int newyear;
    private int newmonth;
    private int newday;
    /**
     * Time of the last accepted refresh. Together with delaytime it drops any refresh fired within
     * 500 ms of the previous accepted one.
     */
    private long startTime1 = 0;
    private int delaytime = 500;
    private int year = 2018;
    private int month = 0;
    private int day = 1;
    private String startTimeStr = "";
    private String endTimeStr = "";
    /**
     * Backing list handed to CostAdapter; each successful response clears and refills it in place.
     */
    private List<CostBean.result> mDataList = new ArrayList<>();
    private String feeUrl;
    private int type = 1;

    @Override
    public int getView() {
        return R.layout.activity_cost;
    }

    @Override
    protected void initView() {
        String feeName = getIntent().getStringExtra("feeName");
        feeUrl = getIntent().getStringExtra("feeUrl");
        mRelativeTitle.setBackgroundColor(getResources().getColor(R.color.color_eo));
        title(true, feeName);
        costPresenter = new CostPresenter(this);
        mRvOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        costAdapter = new CostAdapter(mDataList, 2);
        mRvOrder.setAdapter(costAdapter);
        mRvOrder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Debounce: if the last accepted refresh was at 1000 ms and another fires at 1300
                // ms, 300 < 500, so it returns without a request. startTime1 starts at 0, so the
                // first refresh always passes.
                if (System.currentTimeMillis() - startTime1 < delaytime)
                    return;
                startTime1 = System.currentTimeMillis();
                // Request code 20 must match the check in onRequestDataSuccess; otherwise the
                // reply is ignored and the refresh spinner keeps running.
                costPresenter.clearFee(CostActivity.this, startTimeStr, endTimeStr, zProgressHUD, 20, feeUrl);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The labels and the query strings come from the same StringUtil calls, so the first
        // automatic refresh below queries the range shown on screen.
        mTvStartTime.setText(StringUtil.getNewTime1(1));
        mTvEndTime.setText(StringUtil.getNewTime(1));
        startTimeStr = StringUtil.getNewTime1(1);
        endTimeStr = StringUtil.getNewTime(1);
        // Triggers onRefresh, which loads the initial range.
        mRvOrder.refresh();
    }

    @Override
    public void initData() {
        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        // Calendar months are zero-based, so a parsed month of 3 becomes 2.
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));
        startDate1 = Calendar.getInstance();
        startDate2 = Calendar.getInstance();
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();
    }


    @OnClick({R.id.tv_end_time, R.id.tv_start_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                // Start dates may run from 1 January 2018 (month 0 is January) up to the date
                // parsed in initData.
                startDate1.set(2018, 0, 1);
                startDate2.set(newyear, newmonth, newday);
                Calendar nextWeek = Calendar.getInstance();
                // The start picker opens on the date parsed from StringUtil.getNewTime1, with the
                // month again shifted down by one.
                nextWeek.set(Integer.parseInt(StringUtil.getNewTime1(2)), Integer.parseInt(StringUtil.getNewTime1(3)) - 1, Integer.parseInt(StringUtil.getNewTime1(4)));
                TimePickerView startTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTvStartTime.setText(StringUtil.getTime(1, date));
                        startTimeStr = StringUtil.getTime(1, date);
                        year = Integer.parseInt(StringUtil.getTime(2, date));
                        month = Integer.parseInt(StringUtil.getTime(3, date)) - 1;
                        day = Integer.parseInt(StringUtil.getTime(4, date));
                        // The end picker's lower bound is the chosen start date, so the end cannot
                        // come before the start. Its upper bound and initial position are the same
                        // date as the start picker's upper bound.
                        endDate1.set(year, month, day);
                        endDate2.set(newyear, newmonth, newday);
                        TimePickerView endTime = new TimePickerBuilder(CostActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                mTvEndTime.setText(StringUtil.getTime(1, date));
                                endTimeStr = StringUtil.getTime(1, date);
                                // Only the end selection sends a request; choosing a start date
                                // alone changes startTimeStr and the label without reloading.
                                mRvOrder.refresh();
                            }
                        })
                                .setDate(endDate2)
                                .setRangDate(endDate1, endDate2)
                                .build();
                        endTime.show();

                    }

                }).setDate(nextWeek)
                        .setRangDate(startDate1, startDate2)
                        .build();
                startTime.show();
                break;
            case R.id.tv_end_time:
                // The end field cannot be opened on its own; an end date is only chosen through
                // the start-date flow.
                MyToast.showShort(this, "请先选择开始时间");
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 20) {
            // Stops the spinner and turns off load-more on every response, because the whole range
            // arrives in one reply.
            mRvOrder.refreshComplete();
            mRvOrder.setNoMore(true);
            CostBean costBean = (CostBean) data;
            if (costBean.success) {
                mDataList.clear();
                mDataList.addAll(costBean.result);
                costAdapter.refresh(mDataList);
            } else {
                // On failure the previous list stays on screen and the server message is shown in
                // a dialog.
                MyDialog.Dialog_One(this, costBean.msg);
            }
        }
    }
}
