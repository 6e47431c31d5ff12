/*
 * Shows commission settlement records for a start-to-end date range, with the settled and
 * unsettled totals. initView reads the page title and query address from the Intent, builds the
 * list and sets default dates, then triggers one refresh, which sends request code 20 through
 * ClearQueryPresenter. onRequestDataSuccess replaces the list and the totals from that answer. A
 * new range is chosen by a chain of pickers: the start picker opens the end picker, and picking an
 * end date refreshes again. The date strings and calendars are fields that the pickers and the
 * refresh listener share.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.ClearQueryAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.ClearQuery;
import cn.selletia.heartsafetymerchant.presenter.merchant.ClearQueryPresenter;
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

public class CommissionQueryActivity extends MyBaseActivity {
    @BindView(R.id.relative_title)
    RelativeLayout mRelativeTitle;
    @BindView(R.id.rv_order)
    XRecyclerView mRvOrder;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_success_money)
    TextView mTvSuccessMoney;
    @BindView(R.id.tv_not_returned)
    TextView mTvNotReturned;


    private ClearQueryAdapter clearQueryAdapter;
    private ClearQueryPresenter clearQueryPresenter;

    private int page = 0;
    /**
     * Time in milliseconds of the last refresh that was sent; onRefresh compares it with delaytime
     * to drop repeated refreshes.
     */
    private long startTime1 = 0;
    private int delaytime = 500;
    /**
     * Today's year, zero-based month and day, filled in initData; they are the upper bound of both
     * pickers.
     */
    private int newyear;
    private int newmonth;
    private int newday;
    /**
     * Parts of the chosen start date, with a zero-based month; they become the lower bound of the
     * end picker.
     */
    private int year = 2018;
    private int month = 0;
    private int day = 1;
    private Calendar startDate1;
    private Calendar startDate2;
    private Calendar endDate1;
    private Calendar endDate2;

    /**
     * Range strings sent with every query; the pickers overwrite them and onRefresh reads them.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";

    private String returnUrl;
    private List<ClearQuery.Result.data> mDataList = new ArrayList<>();
    /**
     * Sent as a string, "1", on each query.
     */
    private int type = 1;
    @Override
    public int getView() {
        return R.layout.activity_commission_query;
    }

    @Override
    protected void initView() {
        // Both the title text and the query address come from the launching Intent under
        // "settleName" and "settleUrl".
        String returnName = getIntent().getStringExtra("settleName");
        mRelativeTitle.setBackgroundColor(getResources().getColor(R.color.color_eo));
        title(true, returnName);
        returnUrl = getIntent().getStringExtra("settleUrl");
        clearQueryPresenter = new ClearQueryPresenter(this);
        //给XRecyclerView添加布局管理器
        mRvOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets mDataList itself, so the clear and addAll in onRequestDataSuccess act
        // on the same list it shows.
        clearQueryAdapter = new ClearQueryAdapter(mDataList, 2,false);
        mRvOrder.setAdapter(clearQueryAdapter);
        mRvOrder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //防止重复刷新
                if (!(System.currentTimeMillis() - startTime1 < delaytime)) {
                    startTime1 = System.currentTimeMillis();
                    // 20 is the request code that onRequestDataSuccess checks for, and returnUrl
                    // selects the address to query.
                    clearQueryPresenter.getClearCommission(CommissionQueryActivity.this, startTimeStr,
                            endTimeStr, type + "", zProgressHUD, 20, returnUrl);

                }
            }

            // Empty because the list is loaded in one piece; each response calls setNoMore(true).
            @Override
            public void onLoadMore() {

            }
        });
        //赋初值
        mTvStartTime.setText(StringUtil.getNewTime1(1));
        mTvEndTime.setText(StringUtil.getNewTime(1));
        startTimeStr = StringUtil.getNewTime1(1);
        endTimeStr = StringUtil.getNewTime(1);

        // Calls onRefresh, which sends the first query with the default range.
        mRvOrder.refresh();
    }

    @Override
    public void initData() {
        //开始结束时间初始化
        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));

        // Only created here; onViewClicked sets their fields each time a picker opens.
        startDate1 = Calendar.getInstance();
        startDate2 = Calendar.getInstance();
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();

    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                // Start picker range: from this fixed earliest day up to today.
                startDate1.set(2018, 0, 1);
                startDate2.set(newyear, newmonth, newday);
                //时间选择器
                Calendar nextWeek = Calendar.getInstance();

                // The start picker opens on the date built from the same getNewTime1 parts as the
                // default start text.
                nextWeek.set(Integer.parseInt(StringUtil.getNewTime1(2)), Integer.parseInt(StringUtil.getNewTime1(3)) - 1, Integer.parseInt(StringUtil.getNewTime1(4)));

                TimePickerView pvCustomTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        mTvStartTime.setText(StringUtil.getTime(1, date));
                        startTimeStr = StringUtil.getTime(1, date);
                        // The picked date is split into parts so that the end picker cannot go
                        // earlier than the start.
                        year = Integer.parseInt(StringUtil.getTime(2, date));
                        month = Integer.parseInt(StringUtil.getTime(3, date)) - 1;
                        day = Integer.parseInt(StringUtil.getTime(4, date));

                        // End range runs from the picked start to today, and the end picker opens
                        // on today.
                        endDate1.set(year, month, day);
                        endDate2.set(newyear, newmonth, newday);

                        //时间选择器
                        TimePickerView pvCustomTime2 = new TimePickerBuilder(CommissionQueryActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调

                                mTvEndTime.setText(StringUtil.getTime(1, date));
                                endTimeStr = StringUtil.getTime(1, date);
                                // The refresh waits until the end date is set, so both new range
                                // strings are sent together.
                                mRvOrder.refresh();
                            }
                        })
                                .setDate(endDate2)
                                .setRangDate(endDate1, endDate2)
                                .build();

                        pvCustomTime2.show();

                    }
                })
                        .setDate(nextWeek)
                        .setRangDate(startDate1, startDate2)
                        .build();

                pvCustomTime1.show();
                break;
            // The end date can only be set through the start picker's chain, so a direct tap just
            // shows a prompt to pick the start first.
            case R.id.tv_end_time:

                MyToast.showShort(this, "请先选择开始时间");
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {

        switch (requestCode) {
            case 20:
                // The refresh indicator is stopped and more-loading is turned off before the code
                // is checked, so both happen on success and on error.
                mRvOrder.refreshComplete();
                mRvOrder.setNoMore(true);
                ClearQuery returnQuery = (ClearQuery) data;
                // Code "0" means success: the list and both totals are replaced. On any other code
                // the list stays as it was, and descript is shown in a dialog.
                if (returnQuery.code.equals("0")) {
                    mDataList.clear();
                    mDataList.addAll(returnQuery.mResult.data);

                    clearQueryAdapter.refresh(mDataList);
                    mTvSuccessMoney.setText(returnQuery.mResult.amtSumYes);
                    mTvNotReturned.setText(returnQuery.mResult.amtSumNo);

                } else {
                    MyDialog.Dialog_One(this, returnQuery.descript);
                }
                break;
        }
    }
}
