/*
 * Shows the patrol check records for one chosen day as a paged, pull-to-refresh list, and opens a
 * detail screen when a record is tapped. The chosen day is held in startTimeStr. The previous-day
 * and next-day buttons and the date picker rewrite it before calling mRv.refresh(). onRefresh then
 * resets page to 0 and asks MarketPresenter.getPatrolList for that day, and onLoadMore asks for
 * the next page. Replies come back through onRequestDataSuccess, which replaces the list for page
 * 0 and appends for later pages. day1 tracks the shown day's offset from today so the next-day
 * button can be hidden on today.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.MarketCheckRecordAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.MarketCheckRecord;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.DateUtil;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MarketCheckRecordActivity  extends MyBaseActivity {
    /**
     * Zero-based page index sent to getPatrolList. Every refresh resets it to 0 and each load-more
     * raises it by one, and onRequestDataSuccess reads it to choose between replacing and
     * appending.
     */
    private int page=0;
    @BindView(R.id.rv)
    XRecyclerView mRv;
    private MarketCheckRecordAdapter marketCheckRecordAdapter;
    private MarketPresenter marketPresenter;
    private Result1<MarketCheckRecord> resultList1;
    @BindView(R.id.tv_after)
    TextView mTvAfter;
    @BindView(R.id.tv_before)
    TextView mTvBefore;
    /**
     * The buttons only move it below 0 and back up to 0: tv_before subtracts one, tv_after adds
     * one and is hidden at 0. For example, two taps back give -2, and then one tap forward gives
     * -1.
     */
    private   int day1=0;//用来记录现在距离0的天数,初始为0
    /**
     * Overwritten with the picked date in the picker callback, and month is stored zero-based as
     * Calendar expects.
     */
    private int year=2018,month=0,day=1;//日期
    @BindView(R.id.tv_time)
    TextView tv_time;
    private Calendar startDate1;//起始时间
    private Calendar endDate1;//终止时间
    private Calendar endDate2;
    private   Calendar startDate2;//当前时间,可选范围的终点
    private   Calendar startDate3;//选择器当前显示的日期
    private int newyear,newmonth,newday;
    private ArrayList<String> strings=new ArrayList<>();
    /**
     * Date string in format 1 of StringUtil.getDate, sent as the query day. It must be updated
     * before mRv.refresh() because onRefresh reads it.
     */
    private String startTimeStr="";

    @Override
    public int getView() {
        return R.layout.activity_market_check_record;
    }

    @Override
    protected void initView() {
        title(true, "巡检记录");
        marketPresenter = new MarketPresenter(this);
        //设置分割线
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(20,0);
        mRv.addItemDecoration(spaceItemDecoration);
        //设置布局管理器
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        marketCheckRecordAdapter=new MarketCheckRecordAdapter(new ArrayList<>());
        //设置适配器
        mRv.setAdapter(marketCheckRecordAdapter);
        // The adapter's list element at the tapped position is passed as a Serializable extra
        // under "route", the key MarketCheckRecordDetailsActivity reads back and casts to
        // MarketCheckRecord.Content.
        marketCheckRecordAdapter.setOnItemClickListener(new MarketCheckRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                startActivity(new Intent(MarketCheckRecordActivity.this,MarketCheckRecordDetailsActivity.class).putExtra("route",(Serializable)marketCheckRecordAdapter.getList().get(postion)));
            }
        });
        // Today's year, month and day come back as strings. The month is lowered by one because
        // Calendar months start at 0, so a parsed 6 becomes 5, which Calendar treats as June.
        newyear=Integer.parseInt(StringUtil.getNewTime(2));
        newmonth=Integer.parseInt(StringUtil.getNewTime(3))-1;
        newday=Integer.parseInt(StringUtil.getNewTime(4));
        //取值时间范围,起始时间
        startDate1 = Calendar.getInstance();
        //当前时间
        startDate2 = Calendar.getInstance();
        startDate3 = Calendar.getInstance();
        //终止时间
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();
        // The list starts on today: the label uses format 5 and the query string uses format 1,
        // both from StringUtil.getDate with a null date.
        tv_time.setText(StringUtil.getDate(null,5));
        startTimeStr=StringUtil.getDate(null,1);
        startDate1.set(2018, 0, 01);//起始时间设置为2018年1月1日
        // startDate2 is the picker's upper bound, so no day after today can be chosen. startDate3
        // is where the picker opens until a date is picked.
        startDate2.set(newyear, newmonth, newday);//当前时间
        startDate3.set(newyear, newmonth, newday);//当前时间
        // The screen starts on today, so there is no later day to move to and the next-day button
        // is hidden.
        mTvAfter.setVisibility(View.INVISIBLE);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=0;
                marketPresenter.getPatrolList(MarketCheckRecordActivity.this,startTimeStr,page+"",zProgressHUD,10);
            }

            @Override
            public void onLoadMore() {
                page++;
                marketPresenter.getPatrolList(MarketCheckRecordActivity.this,startTimeStr,page+"",zProgressHUD,10);
            }
        });
        // Starts the first load through the onRefresh listener above.
        mRv.refresh();
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            // Only replies tagged 10, the code passed to getPatrolList, are handled here. The
            // unchecked cast assumes the presenter delivers a Result1 of MarketCheckRecord for
            // that code.
            resultList1 = (Result1<MarketCheckRecord>) data;
            if (resultList1.success) {
                // An empty or null page clears the whole list only on a refresh, and stops
                // further loading.
                if (resultList1.result.content==null ||resultList1.result.content.size() == 0) {
                    //没有数据时清空列表
                    if (page==0)
                        marketCheckRecordAdapter.refresh(new ArrayList<>());
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                }else {
                    // Page 0 replaces the whole list, so a new day never keeps rows from the old
                    // one; later pages are appended.
                    if (page==0){
                        mRv.refreshComplete();
                        //第一页
                        marketCheckRecordAdapter.refresh(resultList1.result.content);
                    }else {
                        //加载更多
                        mRv.loadMoreComplete();
                        marketCheckRecordAdapter.add(resultList1.result.content);
                    }
                }
                // Checked after the branch above, so a non-empty but final page still stops both
                // indicators and turns off further loading.
                if (resultList1.result.last){
                    //如果是尾页
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                }

            }
        }
    }
    @OnClick({R.id.tv_after, R.id.tv_before, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_after:
                // Moving forward adds one to the offset. The button is only visible while day1 is
                // below 0, so reaching 0 hides it again.
                day1++;
                Date date1 = DateUtil.getBeforeDay(day1);
                //获取现在之前的任意一天的时间
                tv_time.setText(StringUtil.getDate(date1, 5));
                startTimeStr=StringUtil.getDate(date1,1);
                // Runs after startTimeStr is updated, so the reload queries the new day.
                mRv.refresh();
                if (day1==0) {
                    mTvAfter.setVisibility(View.INVISIBLE);
                    mTvBefore.setText("昨天");
                    //如果到了今天 后一天就不能显示了
                }
                break;
            case R.id.tv_before:
                // Moving back always leaves a later day to return to, so the next-day button is
                // shown and the back button switches from the "yesterday" label to "previous day".
                day1--;
                Date date2 = DateUtil.getBeforeDay(day1);
                //获取现在之前的任意一天的时间
                mTvAfter.setVisibility(View.VISIBLE);
                mTvBefore.setText("前一天");
                tv_time.setText(StringUtil.getDate(date2, 5));
                startTimeStr=StringUtil.getDate(date2,1);
                mRv.refresh();
                break;
            case R.id.tv_time:
                // Built anew on each tap, limited to the days from startDate1 to startDate2 and
                // opening on startDate3.
                TimePickerView startTime = new TimePickerBuilder(MarketCheckRecordActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tv_time.setText(StringUtil.getDate(date, 5));
                        startTimeStr=StringUtil.getDate(date,1);
                        year =Integer.parseInt(StringUtil.getTime(2,date));
                        month =Integer.parseInt(StringUtil.getTime(3,date))-1;
                        day =Integer.parseInt(StringUtil.getTime(4,date));
                        // Stored so the picker reopens on the last picked day.
                        startDate3.set(year, month, day);
                        //刷新view
                        mRv.refresh();
                        //与今天的间隔天数
                        day1=StringUtil.calculateTimeGapDay(StringUtil.getDate(null,1),startTimeStr);
                        // The buttons' visibility and labels follow the recomputed gap, where 0
                        // means the picked day is today.
                        if (day1==0){
                            mTvAfter.setVisibility(View.INVISIBLE);
                            mTvBefore.setText("昨天");
                        }else {
                            mTvAfter.setVisibility(View.VISIBLE);
                            mTvBefore.setText("前一天");
                        }
                    }
                })
                        .setDate(startDate3)//选择器当前显示的日期
                        .setRangDate(startDate1, startDate2)//起始终止年月日设定
                        .setTitleText("选择日期")
                        .build();
                startTime.show();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
    StatusBarUtil.setTranslucentStatus(this);
    }
}
