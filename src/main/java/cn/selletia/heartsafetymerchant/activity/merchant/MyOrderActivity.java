/*
 * Shows a merchant's orders for a date range, filtered by order type and payment method, and loads
 * them page by page through OrderPresenter. Every request uses code 20, and its answer arrives in
 * onRequestDataSuccess, which fills the adapter and mDataList and takes the next page index from
 * the server. Dates are chosen in two steps: picking a start date opens an end picker that runs
 * from that start to the bound computed in initData, and then reloads the list. The filter popup
 * edits orderType and orderPay, saves them to shared preferences and reloads. The refresh,
 * load-more, end-date and confirm paths share one 500 ms throttle timestamp.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.OrderAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.OrderBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.OrderPresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The base class supplies the getView/initView/initData hooks overridden here and the zProgressHUD
 * passed with each request.
 */
public class MyOrderActivity extends MyBaseActivity {


    @BindView(R.id.relative_title)
    RelativeLayout mRelativeTitle;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.rv_order)
    XRecyclerView mRvOrder;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_order_money)
    TextView mTvOrderMoney;


    /**
     * startDate1 and startDate2 bound the start picker, from the first day of 2018 up to the
     * initData date. endDate1 and endDate2 bound the end picker, from the chosen start up to that
     * same date.
     */
    private Calendar startDate1, startDate2, endDate1, endDate2;
    //日期控件年月日
    private int year = 2018;
    /**
     * Zero-based, as Calendar expects. A pick in March stores 2 here.
     */
    private int month = 0;
    private int day = 1;

    //重置控件年月日
    private int newyear, newmonth, newday;

    /**
     * Page index sent to the server. Zero means replace the list and any other value means append.
     * After each successful response it becomes the server's nextPage.
     */
    private int page = 0;
    /**
     * Mirrors the rows shown by the adapter so that item clicks can look up a row by position. It
     * must stay in step with the adapter.
     */
    private List<OrderBean.Data.OrderData> mDataList = new ArrayList<>();
    private OrderAdapter mOrderAdapter;
    private OrderPresenter mOrderPresenter;

    /**
     * Sent as the query range in the StringUtil format-1 text. Both start as getNewTime(1) and
     * change only through the picker chain.
     */
    private String startTimeStr = "", endTimeStr = "";//开始时间、结束时间
    /**
     * Time of the last request actually sent, shared by every request path. Any request within
     * delaytime of it is dropped.
     */
    private long startTime1 = 0;//防止多次点击
    /**
     * In milliseconds.
     */
    private int delaytime = 500;//延迟时间

    /**
     * Codes taken from the popup handlers: type "0" is all, "1" is the upline chip and "2" is the
     * online chip. Pay "0" is all, "1" is the tv_pay_e chip and "2" is cash. initData replaces
     * these defaults with saved values.
     */
    String orderType = "0";
    String orderPay = "0";
    /**
     * Rebuilt on every selectOrder call. A touch on the panel background dismisses it and sets it
     * to null.
     */
    private PopupWindow mPopupWindow;
    TextView mTvTypeAll, mTvTypeOnline, mTvTypeUpline;
    TextView mTvPayAll, mTvPayE, mTvPayCash;
    Button mBtnEnqure;

    @Override
    public int getView() {
        return R.layout.activity_my_order2;
    }

    @Override
    protected void initView() {

        // Created first because the loading listener and the refresh call below send requests
        // through it.
        mOrderPresenter = new OrderPresenter(this);

        mRelativeTitle.setBackgroundColor(getResources().getColor(R.color.color_eo));
        mTextTitle.setText("我的订单");

        startDate1 = Calendar.getInstance();
        startDate2 = Calendar.getInstance();
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();

        mRvOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Start and end get the same getNewTime(1) text, so the first query's range begins and
        // ends on the same day.
        mTvStartTime.setText(StringUtil.getNewTime(1));
        mTvEndTime.setText(StringUtil.getNewTime(1));

        startTimeStr = StringUtil.getNewTime(1);
        endTimeStr = StringUtil.getNewTime(1);

        mOrderAdapter = new OrderAdapter(mDataList);
        mRvOrder.setAdapter(mOrderAdapter);
        // Both callbacks send the current page. onRefresh forces it to 0 first. onLoadMore relies
        // on the nextPage stored by the last response.
        mRvOrder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before the throttle check, so a throttled refresh still leaves page at 0.
                page = 0;
                //防止快速点击
                if (System.currentTimeMillis() - startTime1 < delaytime) {
                    return;
                }
                startTime1 = System.currentTimeMillis();
                // Request code 20 is the only one onRequestDataSuccess handles. The page is sent
                // as a string.
                mOrderPresenter.getOrderList(MyOrderActivity.this, startTimeStr, endTimeStr, orderPay, orderType, page + "", zProgressHUD, 20);
            }

            @Override
            public void onLoadMore() {
                //防止快速点击
                if (System.currentTimeMillis() - startTime1 < delaytime) {
                    return;
                }
                startTime1 = System.currentTimeMillis();
                mOrderPresenter.getOrderList(MyOrderActivity.this, startTimeStr, endTimeStr, orderPay, orderType, page + "", zProgressHUD, 20);
            }
        });
        // Starts the first load through the refresh path above.
        mRvOrder.refresh();

        // pos indexes mDataList, so the clicked row is correct only while that list matches the
        // adapter's contents.
        mOrderAdapter.setOnItemClickItem(new OrderAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int pos) {

                // Channel 1 opens the upline detail screen with the whole row passed as a
                // Serializable extra. Channel 2 opens the online detail screen with only the order
                // key. Any other channel does nothing.
                if (mDataList.get(pos).channel == 1) {
                    Intent intent = new Intent(MyOrderActivity.this, OrderUplineDetailsActivity.class);
                    intent.putExtra("OriginList", (Serializable) mDataList.get(pos));
                    startActivity(intent);
                } else if (mDataList.get(pos).channel == 2) {
                    Intent intent = new Intent(MyOrderActivity.this, OrderOnlineDetailsActivity.class);
                    intent.putExtra("orderkey", mDataList.get(pos).pkey);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        //重置
        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        // Minus one turns the 1-based month text into Calendar's 0-based month. These three values
        // are the upper bound for both date pickers.
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));

        //订单状态保存值
        orderPay = SharedPreferencesUtils.getString(UIUtils.getContext(), "orderPay", orderPay);
        // Restores the filter saved by the popup's confirm button. When nothing is saved, the
        // current value, "0", is kept.
        orderType = SharedPreferencesUtils.getString(UIUtils.getContext(), "orderType", orderType);

        MyLog.d("-----年--月--日---", newyear + ":" + (newmonth + 1) + ":" + newday);
    }


    /**
     * tv_end_time only shows a hint, so the end date can be set only through the chain that
     * follows a start pick.
     */
    @OnClick({R.id.image_back, R.id.tv_filter, R.id.tv_start_time, R.id.tv_end_time, R.id.img_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.img_filter:
            case R.id.tv_filter:
                selectOrder();
                break;
            case R.id.tv_start_time:
                // Fixed lower bound for the start picker. Month 0 is January.
                startDate1.set(2018, 0, 1);
                // Depends on initData having filled newyear, newmonth and newday.
                startDate2.set(newyear, newmonth, newday);
                // The end picker is built inside this callback, so it opens only after a start
                // date is chosen.
                TimePickerView startTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTvStartTime.setText(StringUtil.getTime(1, date));
                        startTimeStr = StringUtil.getTime(1, date);

                        // The picked start date is split into year, 0-based month and day to
                        // become the end picker's lower bound.
                        year = Integer.parseInt(StringUtil.getTime(2, date));
                        month = Integer.parseInt(StringUtil.getTime(3, date)) - 1;
                        day = Integer.parseInt(StringUtil.getTime(4, date));

                        // The end range runs from the chosen start to the initData date, so the
                        // end can never come before the start.
                        endDate1.set(year, month, day);
                        endDate2.set(newyear, newmonth, newday);
                        TimePickerView endTime = new TimePickerBuilder(MyOrderActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                mTvEndTime.setText(StringUtil.getTime(1, date));
                                endTimeStr = StringUtil.getTime(1, date);

                                // The list is cleared and page reset before the click throttle
                                // check. A throttled pick therefore leaves both the local list and
                                // the adapter empty.
                                mDataList.clear();
                                mOrderAdapter.refresh(mDataList);
                                page = 0;
                                //防止快速点击
                                if (System.currentTimeMillis() - startTime1 < delaytime) {
                                    return;
                                }
                                startTime1 = System.currentTimeMillis();
                                // This is the only place a date change triggers a reload. Start is
                                // always picked first, then end.
                                mOrderPresenter.getOrderList(MyOrderActivity.this, startTimeStr, endTimeStr, orderPay, orderType, page + "", zProgressHUD, 20);
                            }
                        }).setDate(endDate2).setRangDate(endDate1, endDate2).build();
                        endTime.show();
                    }
                }).setDate(startDate2).setRangDate(startDate1, startDate2).build();
                startTime.show();
                break;
            case R.id.tv_end_time:
                MyToast.showShort(this, "请先选择开始时间");
                break;
        }
    }

    /**
     * 筛选程序
     */
    private void selectOrder() {
        // Inflated fresh on every call, so the chip fields below always point at the newest
        // popup's views.
        View popupWindowView = getLayoutInflater().inflate(R.layout.activity_order_selete, null);
        // Full screen width, with height following the content.
        mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        mPopupWindow.setBackgroundDrawable(dw);
        //相对Activity位置位置
        View rootview = getWindow().getDecorView();
        // Pinned to the top-right corner of the activity's decor view with no offset.
        mPopupWindow.showAtLocation(rootview, Gravity.RIGHT | Gravity.TOP, 0, 0);

        //设置Activity背景透明度
        backgroundAlpha(0.5f);
        //添加状态监听
        mPopupWindow.setOnDismissListener(new MyOrderActivity.popupDismissListener());
        // Fires for touches that the child chips and button do not consume, such as the panel
        // background, and dismisses the popup. It returns false so the event is not claimed.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                return false;
            }
        });
        //注册控件
        mTvTypeAll = popupWindowView.findViewById(R.id.tv_type_all);
        mTvTypeUpline = popupWindowView.findViewById(R.id.tv_type_upline);
        mTvTypeOnline = popupWindowView.findViewById(R.id.tv_type_online);

        mTvPayAll = popupWindowView.findViewById(R.id.tv_pay_all);
        mTvPayE = popupWindowView.findViewById(R.id.tv_pay_e);
        mTvPayCash = popupWindowView.findViewById(R.id.tv_pay_cash);

        mBtnEnqure = popupWindowView.findViewById(R.id.btn_enqure);

        // First resets every chip to the unselected look, then highlights the chips that match the
        // current orderType and orderPay.
        clearPay();
        clearType();

        saveSeleteStatus(orderType, orderPay);

        // Each chip unhighlights its group, highlights itself and sets the field right away. The
        // value is saved to preferences only by the confirm button.
        mTvTypeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearType();
                mTvTypeAll.setTextColor(getResources().getColor(R.color.color_orange));
                mTvTypeAll.setBackgroundResource(R.drawable.bg_tv_order);
                orderType = "0";
            }
        });

        mTvTypeUpline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearType();
                mTvTypeUpline.setTextColor(getResources().getColor(R.color.color_orange));
                mTvTypeUpline.setBackgroundResource(R.drawable.bg_tv_order);
                orderType = "1";
            }
        });

        mTvTypeOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearType();
                mTvTypeOnline.setTextColor(getResources().getColor(R.color.color_orange));
                mTvTypeOnline.setBackgroundResource(R.drawable.bg_tv_order);
                orderType = "2";
            }
        });

        mTvPayE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPay();
                mTvPayE.setTextColor(getResources().getColor(R.color.color_orange));
                mTvPayE.setBackgroundResource(R.drawable.bg_tv_order);
                orderPay = "1";
            }
        });

        mTvPayCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPay();
                mTvPayCash.setTextColor(getResources().getColor(R.color.color_orange));
                mTvPayCash.setBackgroundResource(R.drawable.bg_tv_order);
                orderPay = "2";
            }
        });

        mTvPayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPay();
                mTvPayAll.setTextColor(getResources().getColor(R.color.color_orange));
                mTvPayAll.setBackgroundResource(R.drawable.bg_tv_order);
                orderPay = "0";
            }
        });

        // Confirm saves both filters, empties the list, resets page to 0 and, unless throttled,
        // requests page 0 and closes the popup.
        mBtnEnqure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtils.saveString(UIUtils.getContext(), "orderPay", orderPay);
                SharedPreferencesUtils.saveString(UIUtils.getContext(), "orderType", orderType);

                mDataList.clear();
                mOrderAdapter.refresh(mDataList);
                page = 0;
                //防止快速点击
                if (System.currentTimeMillis() - startTime1 < delaytime) {
                    return;
                }
                startTime1 = System.currentTimeMillis();
                mOrderPresenter.getOrderList(MyOrderActivity.this, startTimeStr, endTimeStr, orderPay, orderType, page + "", zProgressHUD, 20);

                mPopupWindow.dismiss();
            }
        });
    }

    //根据订单状态值，保存显示的方式
    private void saveSeleteStatus(String orderType, String orderPay) {

        // A code other than "0", "1" or "2" highlights no chip in that group.
        switch (orderType) {
            case "0":
                mTvTypeAll.setTextColor(getResources().getColor(R.color.color_orange));
                mTvTypeAll.setBackgroundResource(R.drawable.bg_tv_order);
                break;
            case "1":
                mTvTypeUpline.setTextColor(getResources().getColor(R.color.color_orange));
                mTvTypeUpline.setBackgroundResource(R.drawable.bg_tv_order);
                break;
            case "2":
                mTvTypeOnline.setTextColor(getResources().getColor(R.color.color_orange));
                mTvTypeOnline.setBackgroundResource(R.drawable.bg_tv_order);
                break;
        }

        switch (orderPay) {
            case "0":
                mTvPayAll.setTextColor(getResources().getColor(R.color.color_orange));
                mTvPayAll.setBackgroundResource(R.drawable.bg_tv_order);
                break;
            case "1":
                mTvPayE.setTextColor(getResources().getColor(R.color.color_orange));
                mTvPayE.setBackgroundResource(R.drawable.bg_tv_order);
                break;
            case "2":
                mTvPayCash.setTextColor(getResources().getColor(R.color.color_orange));
                mTvPayCash.setBackgroundResource(R.drawable.bg_tv_order);
                break;
        }
    }

    /**
     * 改变类型状态
     */
    private void clearType() {
        // Unselected look for the three type chips. Callers then highlight the one that is chosen.
        mTvTypeAll.setTextColor(getResources().getColor(R.color.text2));
        mTvTypeAll.setBackgroundResource(R.drawable.bg_tv_black);

        mTvTypeOnline.setTextColor(getResources().getColor(R.color.text2));
        mTvTypeOnline.setBackgroundResource(R.drawable.bg_tv_black);

        mTvTypeUpline.setTextColor(getResources().getColor(R.color.text2));
        mTvTypeUpline.setBackgroundResource(R.drawable.bg_tv_black);
    }

    /**
     * 改变付款方式状态
     */
    private void clearPay() {
        // Same reset for the three payment chips.
        mTvPayAll.setTextColor(getResources().getColor(R.color.text2));
        mTvPayAll.setBackgroundResource(R.drawable.bg_tv_black);

        mTvPayCash.setTextColor(getResources().getColor(R.color.text2));
        mTvPayCash.setBackgroundResource(R.drawable.bg_tv_black);

        mTvPayE.setTextColor(getResources().getColor(R.color.text2));
        mTvPayE.setBackgroundResource(R.drawable.bg_tv_black);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window. It is 0.5 while the filter popup is open
        // and goes back to 1 through popupDismissListener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // Responses with other codes, or with success false, change nothing, including page.
        if (requestCode == 20) {
            OrderBean orderBean = (OrderBean) data;
            if (orderBean.success) {
                // The totals are shown exactly as the server sends them.
                mTvOrderNumber.setText(orderBean.mData.countAll);
                mTvOrderMoney.setText(orderBean.mData.sumAll);
                if (orderBean.mData.mOrderData != null && orderBean.mData.mOrderData.size() != 0) {
                    // On page 0 the adapter gets the new rows and mDataList is cleared, then
                    // refilled below, so both end up with the same rows.
                    if (page == 0) {
                        mDataList.clear();
                        mRvOrder.refreshComplete();
                        mOrderAdapter.refresh(orderBean.mData.mOrderData);
                    } else {
                        mRvOrder.loadMoreComplete();
                        mOrderAdapter.add(orderBean.mData.mOrderData);
                    }

                    // A page with fewer than 100 rows is taken as the last one. For example, 37
                    // rows turns load-more off, while exactly 100 rows leaves it on.
                    if (orderBean.mData.mOrderData.size() < 100)
                        mRvOrder.setNoMore(true);

                    // Appends on both branches: after the clear on page 0, or after the existing
                    // rows on later pages.
                    mDataList.addAll(orderBean.mData.mOrderData);
                } else {
                    // With no rows returned, the first page clears the list, while a later page
                    // keeps the rows already loaded. In both cases the adapter is refreshed from
                    // mDataList.
                    if (page == 0) mDataList.clear();
                    MyToast.showShort(this, "当前无订单");
                    mRvOrder.refreshComplete();
                    mOrderAdapter.refresh(mDataList);
                    mRvOrder.setNoMore(true);
                }

                // The server decides the next page. The next load-more sends this value.
                page = orderBean.mData.nextPage;
            }
        }
    }

    /**
     * Undoes the dimming that selectOrder applies when the popup closes.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);//0.0-1.0
        }
    }
}
