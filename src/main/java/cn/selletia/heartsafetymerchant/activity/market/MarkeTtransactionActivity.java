/*
 * Shows a merchant's trade summary and a paged, filterable list of trades. initView creates a
 * MarketPresenter and sends three requests tagged 10 (summary), 20 (one list page) and 30
 * (merchant dropdown), and onRequestSuccess handles each result by the same code. Every list
 * request reads the live filter fields (start and end date, channel, pay type, merchant key) plus
 * the search text, and the shared page counter decides whether a response replaces or extends the
 * list. A slide-in filter panel edits those fields through two chained date pickers and popup
 * lists. reset() writes defaults only into the reset* copies, which the OK button applies only
 * when reset ran after the panel was opened.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.market.Adapter;
import cn.selletia.heartsafetymerchant.adapter.market.MarketTransactionAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.enum1.ChannelType;
import cn.selletia.heartsafetymerchant.enum1.PayType;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.MerchantSimple;
import cn.selletia.heartsafetymerchant.model.market.TradeOver;
import cn.selletia.heartsafetymerchant.model.market.TtransactionList;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.DipPx;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MarkeTtransactionActivity extends MyBaseActivity {

    @BindView(R.id.xRecyclerView)
    public XRecyclerView xRecyclerView;
    /**
     * Zero-based page index sent as a string. onRefresh sets it to 0 and onLoadMore increments it.
     * onRequestSuccess reads the value current when a response arrives, not the value when the
     * request was sent.
     */
    private int page = 0;
    private MarketTransactionAdapter marketTransactionAdapter;
    private Result1<TtransactionList> ttransactionListResult1;
    private Result1<TradeOver> trade;
    /**
     * Date strings in the format StringUtil returns for code 1. initView sets both to today's date
     * before the first refresh.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";
    @BindView(R.id.et_find)
    EditText mEtFind;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.channel)
    TextView channel;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;


    @BindView(R.id.amtAll)
    TextView amtAll;
    @BindView(R.id.amtAllText)
    TextView amtAllText;
    @BindView(R.id.amtTime)
    TextView amtTime;
    @BindView(R.id.amtToday)
    TextView amtToday;
    @BindView(R.id.orderAll)
    TextView orderAll;
    @BindView(R.id.orderAllText)
    TextView orderAllText;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.orderToday)
    TextView orderToday;
    @BindView(R.id.channel_name)
    TextView channel_name;


    /**
     * Holds the start date chosen in the first picker, with the month zero-based as Calendar.set
     * expects. The end picker uses it as its lower bound.
     */
    private int year = 2018, month = 0, day = 1;
    /**
     * startDate1 and startDate2 bound the start picker, from January 1 2018 to today. endDate1 and
     * endDate2 bound the end picker, from the chosen start to today. Each one is set again every
     * time the pickers open.
     */
    private Calendar startDate1 = Calendar.getInstance();
    private Calendar startDate2 = Calendar.getInstance();
    private Calendar endDate1 = Calendar.getInstance();
    private Calendar endDate2 = Calendar.getInstance();
    /**
     * Today's year, zero-based month and day, parsed once in initView. They form the upper bound
     * of both pickers.
     */
    private int newyear;
    private int newmonth;
    private int newday;


    /**
     * Live filter values. channelType starts as the OFFLINE constant's string form. An empty
     * payType or merchantPkey means the "全部" (all) entry.
     */
    private String channelType = ChannelType.OFFLINE.toString();
    private String payType = "";
    private String merchantPkey = "";

    /**
     * Staged filter values. Each picker or popup selection writes them alongside the live field,
     * and reset() overwrites them with defaults. OK copies them into the live fields only when
     * isreset is true.
     */
    private String resetStartTimeStr;
    private String resetendTimeStr;
    private String resetchannelType;
    private String resetpayType;
    private String resetmerchantPkey;
    /**
     * Merchant list from request 30. It stays null until that response arrives, and the screen
     * case and showTz both check for that.
     */
    private ResultList1<MerchantSimple> merchantResultList1;
    private MarketPresenter marketPresenter;

    /**
     * Only the most recent popup is kept. Each showTz call replaces it, and an item click or an
     * outside touch dismisses it.
     */
    private PopupWindow popupTz;

    /**
     * Set by reset(). It is cleared when the filter panel opens and after OK applies the staged
     * values.
     */
    private boolean isreset = false;

    @Override
    public int getView() {
        return R.layout.activity_marke_ttransaction;
    }


    @Override
    protected void initView() {
        title(true, "交易明细");


        // The request codes passed below (10, 20, 30) are the cases onRequestSuccess switches on.
        marketPresenter = new MarketPresenter(this);

        //交易小结对应数据填
        marketPresenter.tradeOverview(this, zProgressHUD, 10);
//        条目对齐
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 2);
        xRecyclerView.addItemDecoration(spaceItemDecoration);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty; the first refresh fills it.
        marketTransactionAdapter = new MarketTransactionAdapter(new ArrayList<>());
        xRecyclerView.setAdapter(marketTransactionAdapter);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // A refresh always restarts at page 0, so its response takes the replace branch in
                // onRequestSuccess.
                page = 0;
                // Argument order is start, end, channel, merchant key, trimmed search text, pay
                // type, page. The search box is read fresh on every call.
                marketPresenter.tradeList(MarkeTtransactionActivity.this, startTimeStr, endTimeStr, channelType, merchantPkey, mEtFind.getText().toString().trim(), payType, page + "", zProgressHUD, 20);

            }

            @Override
            public void onLoadMore() {

                // Incremented before the call, so the request asks for the next page and its
                // response takes the append branch.
                page++;
                marketPresenter.tradeList(MarkeTtransactionActivity.this, startTimeStr, endTimeStr, channelType, merchantPkey, mEtFind.getText().toString().trim(), payType, page + "", zProgressHUD, 20);
            }
        });
        //点击条目事件的监听
        marketTransactionAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int positio) {

                // Passes the tapped row's k_pkey and channel as strings. String concatenation
                // turns a null value into the text "null".
                startActivity(new Intent(MarkeTtransactionActivity.this, TransactionDetailsActivity.class).putExtra("pkey", marketTransactionAdapter.getList().get(positio).k_pkey + "").putExtra("offlineTrade", marketTransactionAdapter.getList().get(positio).channel + ""));
            }
        });
        // The parts returned for codes 2, 3 and 4 are used as year, month and day in Calendar.set,
        // so the month is shifted down by one to be zero-based.
        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));

        // Start and end both default to today, so the first list covers one day.
        startTimeStr = StringUtil.getNewTime(1);
        endTimeStr = StringUtil.getNewTime(1);
        time.setText(startTimeStr + " 至 " + endTimeStr);

        //交易明细的列表
        xRecyclerView.refresh();



        //点击搜索键，回收软键盘并刷新列表
        mEtFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads the list. Returning false leaves the event
                // unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //回收软件盘
                    hideSoftKeyboard(MarkeTtransactionActivity.this);
                    // refresh goes through the LoadingListener's onRefresh, which resets page and
                    // re-reads the search text.
                    xRecyclerView.refresh();
                }
                return false;
            }
        });

        //商户下拉列表
        marketPresenter.merchantDownList(this, zProgressHUD, 30);
    }

    //输入搜索框的动画方法
    private void EtFindAnimation(boolean left) {
        // true makes the search box visible. false sets it to GONE, so it takes no layout space.
        if (left == true) {
            AnimationUtils.loadAnimation(this, R.anim.in_righttoleft);
            mEtFind.setVisibility(View.VISIBLE);
            return;
        } else {
            AnimationUtils.loadAnimation(this, R.anim.out_lefttoright);
            mEtFind.setVisibility(View.GONE);
        }
    }

    //下拉选项列表框动画方法
    private void relativeScreenAnimation(boolean left) {
        // The animation is attached with setAnimation before the visibility change, so it plays as
        // the panel appears (true) or disappears (false).
        if (left == true) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_righttoleft1);
            relative_screen.setAnimation(animation);
            relative_screen.setVisibility(View.VISIBLE);
            return;
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_lefttoright1);
            relative_screen.setAnimation(animation);
            relative_screen.setVisibility(View.GONE);
        }
    }

    //接口返回数据的回调
    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10://交易小结
                trade = (Result1<TradeOver>) data;
                // The summary fields are read only on success, so a failed result leaves the
                // previous texts in place.
                if (trade.success) {

                    // Amounts of 100000 or more are shown in units of ten thousand, with two
                    // decimals rounded half up, and the label switches to 万元. For example,
                    // 123456.78 becomes 12.35, while 99999 is shown as is.
                    if(trade.result.amtAll.compareTo(BigDecimal.valueOf(100000))>=0){
                        BigDecimal amtAl2 = trade.result.amtAll;
                        BigDecimal divide = amtAl2.divide(BigDecimal.valueOf(10000), 2, BigDecimal.ROUND_HALF_UP);
                        amtAll.setText(divide + "");
                        amtAllText.setText("总交易金额(万元)");
                    }else {
                        amtAll.setText(trade.result.amtAll+"");
                        amtAllText.setText("总交易金额(元)");
                    }

            // Same scaling for the order count. 250000 orders show as 25.00 with the 万笔 label.
            if (trade.result.orderAll.compareTo(BigDecimal.valueOf(100000))>=0){
                BigDecimal orderAl1 = trade.result.orderAll;
                BigDecimal divide = orderAl1.divide(BigDecimal.valueOf(10000), 2, BigDecimal.ROUND_HALF_UP);
                        orderAll.setText(divide+"");
                        orderAllText.setText("总交易笔数(万笔)");
                    }else {
                        orderAll.setText(trade.result.orderAll+"");
                        orderAllText.setText("总交易笔数(笔)");
                    }
                    // Today's amount and order count are shown unscaled.
                    amtToday.setText(trade.result.amtToday+"");
                    orderToday.setText(trade.result.orderToday+"");


                }

                break;
            case 20://交易列表
                ttransactionListResult1 = (Result1<TtransactionList>) data;//交易详情列表
                if (ttransactionListResult1.success){
                    if (ttransactionListResult1.result.tradeOnList.content != null
                            && ttransactionListResult1.result.tradeOnList.content.size() != 0) {
                        // Page 0 replaces the adapter's list and ends the refresh spinner. Any
                        // later page is appended and ends the load-more footer instead.
                        if (page == 0) {
                            xRecyclerView.refreshComplete();
                            marketTransactionAdapter.refresh(ttransactionListResult1.result.tradeOnList.content);
                        } else {
                            xRecyclerView.loadMoreComplete();
                            marketTransactionAdapter.add(ttransactionListResult1.result.tradeOnList.content);
                        }
                    } else {
                        // An empty or null content list clears the adapter on page 0, and on any
                        // page ends both loading states and turns off further load-more.
                        if (page == 0) {
                            marketTransactionAdapter.refresh(new ArrayList<TtransactionList.Content>());
                        }
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();
                        xRecyclerView.setNoMore(true);
                    }

                    // When the server flags the last page, load-more is turned off even if this
                    // page had rows. The final page is therefore still shown, and no further
                    // request follows.
                    if (ttransactionListResult1.result.tradeOnList.last) {
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();
                        xRecyclerView.setNoMore(true);
                    }

                    // Html.fromHtml renders the font tag, so the period total appears in blue
                    // between plain labels. The totals are rewritten on every page response,
                    // including load-more pages.
                    amtTime.setText(Html.fromHtml("交易金额 <font color='#0092FF'>" + ttransactionListResult1.result.amtTime + "</font> 元"));
                    orderTime.setText(Html.fromHtml("交易笔数 <font color='#0092FF'>" + ttransactionListResult1.result.orderTime + "</font> 笔"));
                }

                break;

            case 30://筛选商户下拉列表

                // Kept for the filter panel: the screen case and showTz both index this list.
                merchantResultList1 = (ResultList1<MerchantSimple>) data;

                boolean success = merchantResultList1.success;
                break;

        }
    }

    //绑定控件
    @OnClick({R.id.sousuo, R.id.time, R.id.screen, R.id.merchant, R.id.channel, R.id.pay, R.id.relative_screen_son
            , R.id.ok, R.id.reset, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sousuo://搜索
                EtFindAnimation(true);

                break;
            case R.id.close://下拉筛选框的关闭按钮
                relativeScreenAnimation(false);
                break;
            case R.id.time:
                // Calendar months are zero-based, so (2018, 0, 1) is January 1 2018. The start
                // picker opens on today and cannot go past it.
                startDate1.set(2018, 0, 1);
                startDate2.set(newyear, newmonth, newday);
                TimePickerView pvCustomTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        // The chosen start is held in a final local. startTimeStr changes only
                        // inside the end picker's callback, so the live range changes once an end
                        // date is also chosen.
                        final String startTimeStr1 = StringUtil.getTime(1, date);
                        year = Integer.parseInt(StringUtil.getTime(2, date));
                        month = Integer.parseInt(StringUtil.getTime(3, date)) - 1;
                        day = Integer.parseInt(StringUtil.getTime(4, date));
                        // The end picker's range runs from the chosen start to today, so the end
                        // date cannot come before the start date.
                        endDate1.set(year, month, day);
                        endDate2.set(newyear, newmonth, newday);


                        TimePickerView pvCustomTime2 = new TimePickerBuilder(MarkeTtransactionActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // Writes both the live and the staged range. A date picked after
                                // reset() is therefore not replaced by the defaults when OK
                                // applies the staged values.
                                startTimeStr = startTimeStr1;
                                time.setText(startTimeStr + " 至 " + StringUtil.getTime(1, date));
                                endTimeStr = StringUtil.getTime(1, date);
                                resetStartTimeStr = startTimeStr;
                                resetendTimeStr = endTimeStr;

                            }
                        }).setDate(endDate2)
                                .setRangDate(endDate1, endDate2)
                                .build();
                        pvCustomTime2.setTitleText("结束时间");
                        pvCustomTime2.show();

                    }
                }).setDate(startDate2)
                        .setRangDate(startDate1, startDate2)
                        .build();
                pvCustomTime1.setTitleText("开始时间");
                pvCustomTime1.show();


                break;
            case R.id.screen:

                // Restores the label from the live range, since reset() may have shown default
                // dates that OK never applied.
                time.setText(startTimeStr + " 至 " + endTimeStr);

                // This reads the merchant list from request 30. Opening the screen panel before
                // that response has arrived, or when it has no result, skips the loop.
                for (int i = 0; merchantResultList1 != null && merchantResultList1.result != null && i < merchantResultList1.result.size(); i++) {

                    // The label changes only when an entry's key text equals merchantPkey. With no
                    // match it keeps its previous text.
                    if (merchantPkey.equals(merchantResultList1.result.get(i).pkey + "")) {
                        merchant.setText(merchantResultList1.result.get(i).name);
                    }

                }

                // Finds the enum entry whose string form equals channelType and shows its display
                // name from getName.
                for (int i = 0; i < ChannelType.values().length; i++) {

                    if (channelType.equals(ChannelType.values()[i].toString())) {
                        channel.setText(ChannelType.values()[i].getName());
                    }
                }

                // Same lookup for the pay type. The label is left unchanged when no entry matches.
                for (int i = 0; i < PayType.values().length; i++) {

                    if (payType.equals(PayType.values()[i].toString())) {
                        pay.setText(PayType.values()[i].getName());
                    }
                }

                // Opening the panel cancels a reset from an earlier visit that was closed without
                // pressing OK.
                isreset = false;

                relativeScreenAnimation(true);

                break;
            case R.id.merchant:
                // The popup takes the tapped label's width so the list lines up under it.
                int merchant_width = merchant.getWidth();

                showTz(merchant, merchant_width, 1);
                break;

            case R.id.channel:

                int channel_width = channel.getWidth();

                showTz(channel, channel_width, 2);
                break;
            case R.id.pay:

                int pay_width = pay.getWidth();

                showTz(pay, pay_width, 3);
                break;
            case R.id.ok:
                // After a reset, all five staged values replace the live filter. Without a reset,
                // the live fields already hold every pick, because each picker wrote them
                // directly.
                if (isreset) {
                    startTimeStr = resetStartTimeStr;
                    endTimeStr = resetendTimeStr;
                    channelType = resetchannelType;
                    payType = resetpayType;
                    merchantPkey = resetmerchantPkey;
                    isreset = false;
                }

                // The header shows the selected channel label followed by "明细".
                channel_name.setText(channel.getText().toString().trim() + "明细");
                // Reloads the list from page 0 with the current filter. The summary from request
                // 10 is not requested again.
                xRecyclerView.refresh();
                relativeScreenAnimation(false);
                break;

            case R.id.reset:
                reset();
                break;
            case R.id.relative_screen_son:
                relativeScreenAnimation(false);
                break;
        }
    }

    private void reset() {
        // Defaults are written only to the staged copies and the labels: today to today, the
        // OFFLINE channel, all pay types and all merchants. The live filter changes only if OK
        // follows.
        resetStartTimeStr = StringUtil.getNewTime(1);
        resetendTimeStr = StringUtil.getNewTime(1);
        resetchannelType = ChannelType.OFFLINE.toString();
        resetpayType = "";
        resetmerchantPkey = "";

        time.setText(resetStartTimeStr + " 至 " + resetendTimeStr);
        merchant.setText("全部");
        // This fixed text is what the panel shows for the OFFLINE default.
        channel.setText("线下购买");
        pay.setText("全部");
        isreset = true;
    }

    @SuppressLint("NewApi")
    private void showTz(View view, int width, int type) {
        // itemString and arrayList are final because the item click listener captures them.
        // arrayList maps pay rows 1 to 5 to PayType constants.
        final String[] itemString;
        final ArrayList<PayType> arrayList = new ArrayList<PayType>();

        switch (type) {
            case 1:
                // With no merchant data, the popup offers only the "全部" row.
                if (merchantResultList1 == null || merchantResultList1.result == null || merchantResultList1.result.size() == 0) {

                    itemString = new String[]{"全部"};
                } else {
                    // Row 0 is "all" and row i is merchant i-1. With three merchants the array has
                    // four rows, and tapping row 2 selects result.get(1).
                    String[] itemString1 = new String[merchantResultList1.result.size() + 1];
                    itemString1[0] = "全部";
                    for (int i = 1; i < merchantResultList1.result.size() + 1; i++) {
                        itemString1[i] = merchantResultList1.result.get(i - 1).name;

                    }
                    itemString = itemString1;
                }
                break;
            case 2:

                // The channel list has no "all" row. Each position matches ChannelType.values() in
                // declaration order, so a click can index values() directly.
                String[] itemString2 = new String[ChannelType.values().length];
                for (int i = 0; i < ChannelType.values().length; i++) {
                    itemString2[i] = ChannelType.values()[i].getName();
                }

                itemString = itemString2;
                break;

            case 3:

                // Row 0 is "all". Rows 1 to 5 map to arrayList indices 0 to 4, so row 2 selects
                // arrayList.get(1), which is ZFB.
                itemString = new String[]{"全部", PayType.WX.getName(), PayType.ZFB.getName(), PayType.UNION.getName(), PayType.XJ.getName(), PayType.OTHER.getName()};

                arrayList.add(PayType.WX);
                arrayList.add(PayType.ZFB);
                arrayList.add(PayType.UNION);
                arrayList.add(PayType.XJ);
                arrayList.add(PayType.OTHER);

                break;
            default:
                itemString = null;
        }

        LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, because the PopupWindow hosts this view.
        View v = li.inflate(R.layout.activity_list_window, null);

        ListView listview = (ListView) v.findViewById(R.id.listview);

        listview.setFooterDividersEnabled(false);
        //为listview组建添加点击事件监听器

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // type is the argument of the showTz call that built this popup, so each popup
                // handles its own kind of list.
                switch (type) {

                    case 1:
                        //点击后做的事情:
                        if (position == 0) {

                            merchantPkey = "";
                        } else {
                            // Reads the same merchant list the rows were built from, offset by the
                            // "all" row.
                            merchantPkey = merchantResultList1.result.get(position - 1).pkey + "";
                        }
                        merchant.setText(itemString[position]);
                        // The live and staged values are updated together, as in the date picker.
                        resetmerchantPkey = merchantPkey;
                        break;

                    case 2:
                        //点击后做的事情:

                        channelType = ChannelType.values()[position].toString();
                        channel.setText(itemString[position]);
                        resetchannelType = channelType;
                        break;

                    case 3:
                        //点击后做的事情:

                        if (position == 0) {

                            payType = "";
                        } else {
                            payType = arrayList.get(position - 1).toString();
                        }

                        pay.setText(itemString[position]);
                        resetpayType = payType;
                        break;

                }


                // Every pick closes the popup.
                popupTz.dismiss();
            }
        });

        // 通过适配器将字符串数组填充到listview
        Adapter adapter = new Adapter(this, itemString);
        listview.setAdapter(adapter);
        /*
         * 创建popupwindow的对象
         * 其中，第一个参数是这个popupwindow的内容视图
         * 第二个和第三个参数分别是这个popupwindow的宽和高
         */
        if (itemString.length < 5) {
            popupTz = new PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupTz = new PopupWindow(v, width, 300);
        }


        //设置点击popupwindow之外，是否关闭popupwindow
        popupTz.setOutsideTouchable(true);
        //设置获得焦点
        popupTz.setFocusable(true);

        //外部触摸事件交给此监听器处理，需配合 popupTz.setBackgroundDrawable(new BitmapDrawable()) 使用
        popupTz.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup and is consumed. Any other touch returns false
                // and reaches the list normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupTz.dismiss();//点击外部关闭窗口
                    return true;
                }
                return false;
            }
        });

        /*
         * 可以通过这个接口设置popupwindow关闭时做的事件
         */
        popupTz.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }

        });
        //设置背景，使点击popupwindow之外的区域可以关闭popupwindow
        popupTz.setBackgroundDrawable(new BitmapDrawable());
        int xOffSet = (DipPx.getScreenWidth(this) - popupTz.getWidth()) - 10;
        //显示在控件下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Shows the popup under the tapped label with no offset, aligned left. This
            // four-argument overload was added in API 19 (KITKAT), which is why it sits behind the
            // version check and the NewApi suppression.
            popupTz.showAsDropDown(view, 0, 0, Gravity.LEFT);
        }
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent for this screen.
        StatusBarUtil.setTranslucentStatus(this);
    }
}
