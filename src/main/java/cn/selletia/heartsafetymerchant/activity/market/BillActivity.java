/*
 * Shows a merchant's bills in two tabbed, paged lists, unpaid and paid, together with a totals
 * header and a slide-in filter drawer. Every network call goes through BillPresenter or
 * MarketPresenter with an integer request code, and onRequestSuccess branches on that code to
 * update the matching view. The filter keeps two sets of fields: the reset-prefixed ones hold what
 * the drawer is editing, and the plain ones hold the applied filter. Opening the drawer copies
 * applied into pending, OK copies pending into applied and refreshes both lists, and Reset clears
 * only the pending set.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.market.BillAdapter;
import cn.selletia.heartsafetymerchant.adapter.market.MoreAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.market.BillContent;
import cn.selletia.heartsafetymerchant.model.market.BillTotal;
import cn.selletia.heartsafetymerchant.model.market.NameKey;
import cn.selletia.heartsafetymerchant.presenter.market.BillPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.BigDecimalUtils;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.Dialogs;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Request codes used with the presenters: 10 bill types, 20 merchants, 30 totals, 40 unpaid page,
 * 50 paid page, 60 send to all, 70 send for one bill.
 */
public class BillActivity extends MyBaseActivity {
    /**
     * Zero-based page indexes for the unpaid list (page1) and the paid list (page2). A refresh
     * sets one back to 0 and each load-more adds 1, so a refresh followed by two load-mores asks
     * for page 2.
     */
    private int page1 = 0;
    private int page2 = 0;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.rv1)
    NoDataXRecyclerView mNoRv1;
    @BindView(R.id.rv2)
    NoDataXRecyclerView mNoRv2;
    @BindView(R.id.r)
    RelativeLayout r;
    @BindView(R.id.all_amt)
    TextView allAmt;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.amt)
    TextView amt;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.type)
    TextView type;

    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.merchant)
    TextView merchant;

    /**
     * Filled only by the code 20 response and used as the choices in the merchant picker. Each
     * successful response appends to it.
     */
    private ArrayList<Merchant> merchants = new ArrayList<>();
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private BillPresenter billPresenter = new BillPresenter(this);
    public XRecyclerView mRv1, mRv2;
    private BillAdapter billAdapter1, billAdapter2;
    private MoreAdapter moreAdapter1;
    /**
     * Always starts with the "all" entry at index 0. The code 10 response rebuilds it with the
     * fetched type names after that entry.
     */
    private String[] types = {"全部"};
    public ResultList1<NameKey> nameKeyResultList1;
    /**
     * calendar1/calendar2 are the applied range and resetCalendar1/resetCalendar2 are the range
     * being edited in the drawer. drawer() and reset() default the start to 30 days ago and the
     * end to now.
     */
    public Calendar calendar1, calendar2, resetCalendar1, resetCalendar2;
    /**
     * Pending (reset-prefixed) and applied values of the type, merchant and time filters. Only the
     * OK button moves pending values into the applied ones.
     */
    public String resettypeI = "", typeI = "";
    public Merchant resetmerchant1 = null, merchant1 = null;
    public String startTimeStr = "", endTimeStr = "", resetstartTimeStr = "", resetendTimeStr = "";
    /**
     * Row index of the last tapped send action, kept so the code 70 response knows which row's
     * call flag to set.
     */
    private int clickItem;

    @Override
    public int getView() {
        return R.layout.activity_bill;
    }

    /**
     * drawer() runs before mRvInit() so that moreAdapter1 and the calendars exist before the lists
     * trigger their first refresh. Both the merchant and the bill type requests are sent on
     * startup.
     */
    @Override
    protected void initView() {
        title(true, "商户账单");
        drawer();
        marketPresenter.testManageListByMerchant(this, zProgressHUD, 20);
        mRvInit();
        billPresenter.listBillType(this, zProgressHUD, 10);
    }

    private void mRvInit() {
        // Each NoDataXRecyclerView wraps an XRecyclerView in its rv field. The inner view carries
        // the adapter and the listeners, and the wrapper supplies the empty state.
        mRv1 = mNoRv1.rv;
        SpaceItemDecoration mySpaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv1.addItemDecoration(mySpaceItemDecoration);
        mRv1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        billAdapter1 = new BillAdapter(new ArrayList<BillContent>());
        mRv1.setAdapter(billAdapter1);
        // Only the unpaid adapter gets this per-row button listener, so single-bill sends exist
        // only on the unpaid tab.
        billAdapter1.setOnbClickListener(new OnClickItem() {
            @Override
            public void onClickItem(final int item) {
                final ArrayList<BillContent> billContents = (ArrayList<BillContent>) billAdapter1.getmDataList();
                clickItem = item;
                // Shows the notice dialog first unless the "billNotice" preference is true. Either
                // path ends in the same request with code 70.
                if (SharedPreferencesUtils.getBoolean(UIUtils.getContext(), "billNotice", false)) {
                    billPresenter.call(BillActivity.this, billContents.get(item).pkey, zProgressHUD, 70);
                } else {
                    Dialogs.Dialog_bill_notice(BillActivity.this, 1, new Dialogs.Dismiss() {
                        @Override
                        public void ok() {
                            billPresenter.call(BillActivity.this, billContents.get(item).pkey, zProgressHUD, 70);
                        }
                    });
                }

            }
        });
        billAdapter1.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                final BillContent billContent = billAdapter1.getmDataList().get(position);
                openBillDetails(billContent);
            }
        });
        mRv1.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the page and clears the wrapper's no-data state, then asks for
                // both the first unpaid page (code 40) and the totals (code 30).
                page1 = 0;
                mNoRv1.completeData();
                billPresenter.queryTotal(BillActivity.this, false, page1, zProgressHUD, 40);
                billPresenter.getTotal(BillActivity.this, false, zProgressHUD, 30);
            }

            @Override
            public void onLoadMore() {
                page1++;
                billPresenter.queryTotal(BillActivity.this, false, page1, zProgressHUD, 40);
            }
        });
        mNoRv1.setPic(R.mipmap.nodata3);
        mNoRv1.setText("暂无未缴账单");
        // Calling refresh() here starts the onRefresh above, which makes the first load.
        mRv1.refresh();

        mRv2 = mNoRv2.rv;
        mRv2.addItemDecoration(mySpaceItemDecoration);
        mRv2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        billAdapter2 = new BillAdapter(new ArrayList<BillContent>());
        mRv2.setAdapter(billAdapter2);
        billAdapter2.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                final BillContent billContent = billAdapter2.getmDataList().get(position);
                openBillDetails(billContent);
            }
        });
        mRv2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page2 = 0;
                mNoRv2.completeData();
                // The boolean is true for the paid list and false for the unpaid list. The paid
                // list reports under code 50 but still requests the shared totals under code 30.
                billPresenter.queryTotal(BillActivity.this, true, page2, zProgressHUD, 50);
                billPresenter.getTotal(BillActivity.this, false, zProgressHUD, 30);
            }

            @Override
            public void onLoadMore() {
                page2++;
                billPresenter.queryTotal(BillActivity.this, true, page2, zProgressHUD, 50);
            }
        });
        mNoRv2.setPic(R.mipmap.nodata3);
        mNoRv2.setText("暂无已缴账单");
        mRv2.refresh();

    }

    private void openBillDetails(BillContent billContent) {
        Intent intent = new Intent(BillActivity.this, BillDetailsActivity.class);
        intent.putExtra("bill", billContent);
        startActivity(intent);
    }

    /**
     * A single handler covers the tab headers, the drawer controls and the send-to-all button,
     * chosen by view id.
     */
    @OnClick({R.id.add, R.id.t1, R.id.t2, R.id.screen, R.id.ok, R.id.type, R.id.reset, R.id.tv_time, R.id.merchant, R.id.relative_screen_son})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_screen_son:
                relativeScreenAnimation(false);
                break;
            case R.id.add:
                // Same notice gate as the single send, but keyed by the "allBillNotice" preference
                // and using code 60.
                if (SharedPreferencesUtils.getBoolean(UIUtils.getContext(), "allBillNotice", false)) {
                    billPresenter.allCall(BillActivity.this, zProgressHUD, 60);
                } else {
                    Dialogs.Dialog_bill_notice(BillActivity.this, 2, new Dialogs.Dismiss() {
                        @Override
                        public void ok() {
                            billPresenter.allCall(BillActivity.this, zProgressHUD, 60);
                        }
                    });
                }
                break;
            /**********************************筛选*********************************************/
            case R.id.merchant:
                // Picking a merchant changes only the pending merchant and its label. The applied
                // merchant changes on OK.
                Dialogs.Dialog_Merchant(this, merchants, new Dialogs.ItemMerchant() {
                    @Override
                    public void Merchant(Merchant merchant) {
                        resetmerchant1 = merchant;
                        BillActivity.this.merchant.setText(resetmerchant1.name);
                    }
                });
                break;
            case R.id.tv_time:
                startTime();
                break;
            case R.id.type:
                // Loads the current types into the adapter before showing the list, since the
                // types may have been rebuilt by the code 10 response after drawer() first filled
                // it.
                List<String> resultList1 = new ArrayList(Arrays.asList(types));
                moreAdapter1.upData(resultList1);
                MyDialog.showTzMore(this, type, type.getWidth(), types, moreAdapter1, resettypeI, new MyDialog.Text() {
                    @Override
                    public void Text(String string) {
                        resettypeI = string;
                        BillActivity.this.type.setText("全部");
                        // The label ends as the value of the last key the loop visits, or "已选N项"
                        // when more than one entry is selected. With two selections it reads
                        // "已选2项", and with no selections it keeps "全部".
                        Map<String, String> stringStringMap = moreAdapter1.getMap();
                        Iterator<String> iter = moreAdapter1.getMap().keySet().iterator();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            BillActivity.this.type.setText(stringStringMap.get(key));
                        }
                        if (stringStringMap.size() > 1) {
                            BillActivity.this.type.setText("已选" + stringStringMap.size() + "项");
                        }
                    }
                });
                break;
            case R.id.reset:
                reset();
                break;
            case R.id.screen:
                // Opening the drawer first copies the applied filter into the pending fields and
                // labels, so edits that were cancelled earlier do not show up again.
                resettypeI = typeI;
                moreAdapter1.setMap(resettypeI);
                type.setText("全部");
                Map<String, String> stringStringMap = moreAdapter1.getMap();
                Iterator<String> iter = moreAdapter1.getMap().keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    type.setText(stringStringMap.get(key));
                }
                if (stringStringMap.size() > 1) {
                    type.setText("已选" + stringStringMap.size() + "项");
                }
                if (merchant1 != null) {
                    merchant.setText(merchant1.name);
                    resetmerchant1 = merchant1;
                }
                resetCalendar1 = calendar1;
                resetCalendar2 = calendar2;
                resetstartTimeStr = startTimeStr;
                resetendTimeStr = endTimeStr;
                // The time label is set only when both applied strings are non-empty. Otherwise it
                // keeps its current text.
                if (!StringUtil.isEmpty(resetstartTimeStr) && !StringUtil.isEmpty(resetendTimeStr)) {
                    tvTime.setText(resetstartTimeStr + "~" + resetendTimeStr);
                }
                relativeScreenAnimation(true);
                break;
            case R.id.ok:
                // Commits the pending filter and puts the applied range into the title, or the
                // total title when either end is empty. Both lists are then refreshed, which
                // restarts paging and the totals requests.
                typeI = resettypeI;
                moreAdapter1.setMap(typeI);
                merchant1 = resetmerchant1;
                calendar1 = resetCalendar1;
                calendar2 = resetCalendar2;
                startTimeStr = resetstartTimeStr;
                endTimeStr = resetendTimeStr;
                if (StringUtil.isEmpty(startTimeStr) || StringUtil.isEmpty(endTimeStr)) {
                    title.setText("总账单金额");
                } else {
                    title.setText(startTimeStr + "~" + endTimeStr + " 账单金额");
                }
                mRv1.refresh();
                mRv2.refresh();
                relativeScreenAnimation(false);
                break;
            // The totals bar r is visible only on the unpaid tab. The underline views and text
            // colours mark which tab is active.
            case R.id.t1:
                r.setVisibility(View.VISIBLE);
                mNoRv1.setVisibility(View.VISIBLE);
                mNoRv2.setVisibility(View.GONE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                t1.setTextColor(UIUtils.getColor(R.color.text1));
                t2.setTextColor(UIUtils.getColor(R.color.text3));
                break;
            case R.id.t2:
                r.setVisibility(View.GONE);
                mNoRv2.setVisibility(View.VISIBLE);
                mNoRv1.setVisibility(View.GONE);
                v2.setVisibility(View.VISIBLE);
                v1.setVisibility(View.GONE);
                t2.setTextColor(UIUtils.getColor(R.color.text1));
                t1.setTextColor(UIUtils.getColor(R.color.text3));
                break;
        }
    }

    /**
     * data is cast according to requestCode, so every code must stay matched to the type its
     * request returns.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        Result1<BillTotal> billTotalResult1;
        ResultList1<Merchant> merchantResultList1;
        ResultPage<BillContent> resultPage1, resultPage2;
        Result1<Boolean> booleanResult1;
        switch (requestCode) {
            case 70:
                booleanResult1 = (Result1<Boolean>) data;
                if (booleanResult1.success) {
                    if (booleanResult1.result) {
                        // Uses clickItem, which was recorded when the row was tapped, to set that
                        // row's call flag and redraw it. A false result shows a retry dialog.
                        billAdapter1.getmDataList().get(clickItem).call = true;
                        billAdapter1.notifyDataSetChanged();
                        MyToast.showShort(this, "短信发送成功！", true, true, R.layout.toast2);
                    } else {
                        MyDialog.Dialog_One(this, "短信发送失败，请重试");
                    }
                }
                break;
            case 60:
                booleanResult1 = (Result1<Boolean>) data;
                if (booleanResult1.success) {
                    if (booleanResult1.result) {
                        // After a successful send to all, only the unpaid list is refreshed.
                        mRv1.refresh();
                        MyToast.showShort(this, "短信发送成功！", true, true, R.layout.toast2);
                    } else {
                        MyDialog.Dialog_One(this, "短信发送失败，请重试");
                    }
                }
                break;
            case 50:
                resultPage2 = (ResultPage<BillContent>) data;
                // The page index goes along with each result, together with the wrapper and the
                // adapter that receive it.
                RecyclerViewUtils.setPageDate(resultPage2, mNoRv2, billAdapter2, page2);
                break;
            case 40:
                resultPage1 = (ResultPage<BillContent>) data;
                RecyclerViewUtils.setPageDate(resultPage1, mNoRv1, billAdapter1, page1);
                // Runs after every unpaid page load so that the send-to-all button follows the
                // list's item count.
                isCall();
                break;
            case 30:
                billTotalResult1 = (Result1<BillTotal>) data;
                if (billTotalResult1.success) {
                    // A successful code 30 response fills the header amounts and the item counts
                    // shown in both tab titles.
                    allAmt.setText("￥" + BigDecimalUtils.decimalFormat(billTotalResult1.result.totalAmt));
                    num.setText("共" + billTotalResult1.result.totalNum + "笔账单");
                    amt.setText("￥" + BigDecimalUtils.decimalFormat(billTotalResult1.result.noPayAmt));
                    t1.setText("未缴账单 " + billTotalResult1.result.payStatusNoNum);
                    t2.setText("已缴账单 " + billTotalResult1.result.payStatusNum);
                }
                break;
            case 20:
                merchantResultList1 = (ResultList1<Merchant>) data;
                if (merchantResultList1.success) {
                    if (merchantResultList1.result != null && merchantResultList1.result.size() != 0) {
                        merchants.addAll(merchantResultList1.result);
                    }
                }
                break;
            case 10:
                nameKeyResultList1 = (ResultList1<NameKey>) data;
                if (nameKeyResultList1.success) {
                    // The array is one longer than the fetched list because index 0 is the "all"
                    // entry. Three fetched types give a length of 4, with the names at indexes 1
                    // to 3.
                    types = new String[nameKeyResultList1.result.size() + 1];
                    types[0] = "全部";
                    for (int i = 0; i < nameKeyResultList1.result.size(); i++) {
                        types[i + 1] = nameKeyResultList1.result.get(i).name;
                    }
                }
                break;
        }
    }

    /**
     * Enables the send-to-all button only while the unpaid adapter reports at least one item.
     */
    private void isCall() {
        ArrayList<BillContent> contents = (ArrayList<BillContent>) billAdapter1.getmDataList();
        for (BillContent content : contents) {
            if (!content.call) {
            }
        }
        if (billAdapter1.getItemCount() == 0) {
            add.setEnabled(false);
        } else {
            add.setEnabled(true);
        }
    }

    /**
     * 开始时间
     */
    private void startTime() {
        // Opens the start picker with the pending start as its preset. Its confirm step goes
        // straight to endTime with the chosen start and the current time.
        MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
            @Override
            public void Text(String string) {
                String time1 = string;
                final Calendar selectedDate = Calendar.getInstance();
                final Calendar startDate = Calendar.getInstance();
                // The chosen string is turned into a Date by StringUtil.getDateById with argument
                // 0 and stored in startDate.
                startDate.setTime(StringUtil.getDateById(string, 0));

                endTime(startDate, time1, selectedDate, Calendar.getInstance());
            }
        }, new boolean[]{true, true, false, false, false, false}, "开始月份", false, false, true, false, "下一步", resetCalendar1, null, Calendar.getInstance());
    }

    /**
     * 结束时间
     */
    private void endTime(final Calendar startDate, String time1, Calendar selectedDate, Calendar endDate) {
        MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
            @Override
            public void Text(String string) {
                // Only the end confirmation writes the pending range, so cancelling the end picker
                // leaves the earlier pending range as it was.
                resetCalendar1 = startDate;
                resetCalendar2.setTime(StringUtil.getDateById(string, 0));
                // Each label is the first seven characters of the date formatted by
                // StringUtil.getTime with style 1. The two labels are joined with "~" in the time
                // field.
                resetstartTimeStr = StringUtil.getTime(1, resetCalendar1.getTime()).substring(0, 7);
                resetendTimeStr = StringUtil.getTime(1, resetCalendar2.getTime()).substring(0, 7);
                tvTime.setText(resetstartTimeStr + "~" + resetendTimeStr);
            }
        }, new boolean[]{true, true, false, false, false, false}, "结束月份", false, false, true, false, "确认", selectedDate, startDate, endDate);
    }

    /**
     * 抽屉
     * types
     */
    private void drawer() {
        // Fills the multi-select adapter with the types known at startup, which is only the "all"
        // entry until the code 10 response arrives.
        List<String> resultList1 = new ArrayList(Arrays.asList(types));
        moreAdapter1 = new MoreAdapter(this);
        moreAdapter1.setHasCheckBox(true);
        moreAdapter1.upData(resultList1);

        calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -30);
        calendar2 = Calendar.getInstance();

        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
    }

    /**
     * 重置
     */
    private void reset() {
        // Resets only the pending state and the drawer labels to their defaults. The applied
        // filter and the lists stay as they are until OK is pressed.
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
        resetstartTimeStr = "";
        resetendTimeStr = "";
        tvTime.setText("");
        type.setText(types[0]);
        resettypeI = "";
        merchant.setText("");
        resetmerchant1 = null;
    }


    /**
     * 显示抽屉和抽屉动画
     */
    private void relativeScreenAnimation(boolean show) {
        // Showing sets the slide-in animation on the panel before making it and the backdrop
        // visible. Hiding makes both gone first and then sets the slide-out animation.
        if (show) {
            Animation in_lefttoright = AnimationUtils.loadAnimation(this, R.anim.in_righttoleft1);
            relative_screen.setAnimation(in_lefttoright);
            relative_screen.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
        } else {
            Animation in_righttoleft = AnimationUtils.loadAnimation(this, R.anim.out_lefttoright1);
            relative.setVisibility(View.GONE);
            relative_screen.setVisibility(View.GONE);
            relative_screen.setAnimation(in_righttoleft);
        }
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentStatus(this);
    }
}
