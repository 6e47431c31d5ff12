/*
 * Shows one customer's bill list, with a header, a paged RecyclerView and a slide-in filter panel.
 * The customer's id, name, contacts, mobile and totals come from Intent extras and fill the
 * header. Refreshing or scrolling asks BillPresenter for a page of 10 items, and
 * onRequestDataSuccess puts each page into the adapter. The filter panel keeps two copies of its
 * state. The reset-prefixed fields hold edits while the panel is open, and the plain fields
 * (calendar1/2, sourceI, the receivable and received inputs, startTimeStr/endTimeStr) hold the
 * committed filter. Opening the panel copies committed values into the working set, Reset clears
 * only the working set, and OK copies the working set back before it refreshes the list.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.CustomerBillListAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.BillBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.BillPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.AppBarStateChangeListener;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Description:客户账单列表
 */
public class CustomerBillListActivity extends MyBaseActivity {

    @BindView(R.id.image_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.receivable)
    TextView receivable;
    @BindView(R.id.uncollected)
    TextView uncollected;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.screen)
    TextView screen;
    @BindView(R.id.relative_screen)
    RelativeLayout relativeScreen;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.e_receivables)
    ClearEditText eReceivables;
    @BindView(R.id.s_receivables)
    ClearEditText sReceivables;
    @BindView(R.id.s_received)
    ClearEditText sReceived;
    @BindView(R.id.e_received)
    ClearEditText eReceived;
    @BindView(R.id.payment_l)
    LinearLayout paymentL;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.recyclerView)
    NoDataXRecyclerView mNoRv;
    /**
     * The inner XRecyclerView of mNoRv, assigned in initView and used for the adapter, the loading
     * callbacks and refresh.
     */
    public XRecyclerView mRv;
    //收款 0现收 1挂账
    @BindView(R.id.collection)
    SingleChooseView collection;
    //支付方式 0现金 1微信 2支付宝 3转账
    @BindView(R.id.payment)
    SingleChooseView payment;
    //商品销售 0商品销售 1手动录入 2收款
    @BindView(R.id.source)
    SingleChooseView source;
    //查找条件
    public Calendar calendar1, calendar2;
    /**
     * Working copies of the date range, edited by the date dialog and Reset, and committed to
     * calendar1/calendar2 only when OK is pressed.
     */
    public Calendar resetCalendar1, resetCalendar2;
    /**
     * -1 means no option is chosen, the same value that reset passes to setChoose.
     */
    public int resetsourceI = -1, sourceI = -1, resetcollectionI = -1, collectionI = -1, resetpaymentI = -1, paymentI = -1;
    /**
     * Pairs of working and committed text for the receivable and received range inputs.
     * startTimeStr and endTimeStr are empty when no date range is committed.
     */
    public String resetreceivablessInputI = "", sreceivablesInputI = "", resetreceivableseInputI = "", ereceivablesInputI = "", resetreceivedsInputI = "", sreceivedInputI = "", resetereceivedInputI = "", ereceivedInputI = "", startTimeStr = "", endTimeStr = "";
    private CustomerBillListAdapter customerBillListAdapter;
    private String pkey, customerName, contacts, mobile, receivableAmt, uncollectedAmt;
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    /**
     * Zero-based index of the page last asked for: refresh sets it to 0 and load-more adds one.
     */
    private int page;
    private int color = R.color.theme;
    private BillPresenter billPresenter = new BillPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_customer_bill_list;
    }

    @Override
    protected void initView() {
        title(true, "账单明细");
        drawer();
        //上一页面传过来的客户id
        pkey = getIntent().getStringExtra("pkey");
        //上一页面传过来的客户名称
        customerName = getIntent().getStringExtra("name");
        //上一页面传过来的联系人
        contacts = getIntent().getStringExtra("contacts");
        //上一页面传过来的手机号
        mobile = getIntent().getStringExtra("mobile");
        name.setText(customerName);
        // Contacts and mobile are each replaced by an empty string when empty and then joined with
        // no separator.
        phone.setText("联系方式：" + StringUtil.setIsEmpty(StringUtil.setIsEmptyResult(contacts, "") + StringUtil.setIsEmptyResult(mobile, "")));
        //应收总额
        receivableAmt = getIntent().getStringExtra("receivableAmt");
        //未收总额
        uncollectedAmt = getIntent().getStringExtra("uncollectedAmt");
        receivable.setText(Html.fromHtml("应收总额 <font color='#333333'>" + receivableAmt + "</font> 元"));
        // Double.valueOf parses the unpaid total, so a value such as "0.00" compares equal to 0
        // and is shown without the red colour.
        if (Double.valueOf(uncollectedAmt) == 0d) {
            uncollected.setText(Html.fromHtml("未收总额 " + uncollectedAmt + "</font> 元"));
        } else {
            uncollected.setText(Html.fromHtml("未收总额 <font color='#E9423C'>" + uncollectedAmt + "</font> 元"));
        }
        mRv = mNoRv.rv;
        // In the EXPANDED state the title bar takes the theme colour with white icon and text. In
        // the COLLAPSED state it turns white with dark text. Any other state keeps the current
        // look.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    relativeTitle.setBackgroundColor(getResources().getColor(color));
                    imgBack.setImageResource(R.mipmap.back1);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    screen.setTextColor(getResources().getColor(R.color.white));
                } else if (state == State.COLLAPSED) {
                    relativeTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    imgBack.setImageResource(R.mipmap.back);
                    textView.setTextColor(getResources().getColor(R.color.text1));
                    screen.setTextColor(getResources().getColor(R.color.text1));
                }
            }
        });
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无客户账单");
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        customerBillListAdapter = new CustomerBillListAdapter(goodsDetails);
        customerBillListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int p) {
                // The clicked position is read from the adapter, and the item is sent to the
                // details screen as the billBean extra.
                BillBean billBean = (BillBean) customerBillListAdapter.getmDataListItem(p);
                Intent intent = new Intent(CustomerBillListActivity.this, CustomerBillListDetailsActivity.class);
                intent.putExtra("billBean", billBean);
                startActivity(intent);
            }
        });
        mRv.setAdapter(customerBillListAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 0 and clears the list's no-data state before the
                // request.
                page = 0;
                mNoRv.completeData();
                // The last argument, 10, is the request code that onRequestDataSuccess checks.
                billPresenter.billQueryLine(CustomerBillListActivity.this, pkey, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // The page index goes up before the request, so successive load-more calls ask for
                // pages 1, 2, 3 and so on.
                page++;
                billPresenter.billQueryLine(CustomerBillListActivity.this, pkey, page, zProgressHUD, 10);
            }
        });
        // refresh() fires onRefresh, so the first page loads as soon as the screen opens.
        mRv.refresh();
    }

    @OnClick({R.id.screen, R.id.relative_screen_son, R.id.ok, R.id.tv_time, R.id.reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok: {
                // An empty time field means the user set no date range, so the committed start and
                // end strings are cleared even though the calendars are still copied below.
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                // setTime copies the instant, so later changes to the working calendars do not
                // reach the committed ones.
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                sourceI = source.choose;
                collectionI = collection.choose;
                paymentI = payment.choose;
                sreceivablesInputI = sReceivables.getText().toString().trim();
                ereceivablesInputI = eReceivables.getText().toString().trim();
                sreceivedInputI = sReceived.getText().toString().trim();
                ereceivedInputI = eReceived.getText().toString().trim();
                // The list is reloaded from page 0 through onRefresh, and then the panel closes.
                mRv.refresh();
                relativeScreenAnimation(false, relativeScreen, relative);
                break;
            }
            case R.id.relative_screen_son: {
                relativeScreenAnimation(false, relativeScreen, relative);
                break;
            }
            case R.id.reset: {
                reset();
                break;
            }
            case R.id.screen: {
                // The panel is rebuilt from the committed filter, so edits left from a panel
                // closed without OK are dropped.
                if (StringUtil.isEmpty(startTimeStr)) {
                    time.setText("");
                } else {
                    time.setText(startTimeStr + " 至 " + endTimeStr);
                }
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());
                //如果没点击重置或者确定就在这里恢复上次状态
                source.setChoose(sourceI);
                resetsourceI = sourceI;
                collection.setChoose(collectionI);
                resetcollectionI = collectionI;
                payment.setChoose(paymentI);
                resetpaymentI = paymentI;
                sReceivables.setText(sreceivablesInputI);
                resetreceivablessInputI = sreceivablesInputI;
                eReceivables.setText(ereceivablesInputI);
                resetreceivableseInputI = ereceivablesInputI;
                sReceived.setText(sreceivedInputI);
                resetreceivedsInputI = sreceivedInputI;
                eReceived.setText(ereceivedInputI);
                resetereceivedInputI = ereceivedInputI;
                relativeScreenAnimation(true, relativeScreen, relative);
                break;
            }
            case R.id.tv_time: {
                // The dialog edits fresh copies, so the working range stays unchanged unless the
                // user confirms.
                Calendar calendar01 = Calendar.getInstance();
                Calendar calendar02 = Calendar.getInstance();
                calendar01.setTime(resetCalendar1.getTime());
                calendar02.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(CustomerBillListActivity.this, calendar01, calendar02, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar c1, Calendar c2) {
                        // A start after the end is ignored without feedback, and the previous
                        // range and label stay.
                        if (c1.getTimeInMillis() > c2.getTimeInMillis()) {
                            return;
                        }
                        // The dialog's calendar objects themselves become the working range.
                        resetCalendar1 = c1;
                        resetCalendar2 = c2;
                        time.setText(StringUtil.getDate(c1.getTime(), 1) + " 至 " + StringUtil.getDate(c2.getTime(), 1));
                    }
                });
                break;
            }
        }
    }

    private void drawer() {
        source.setText("商品销售", "手动录入", "收款");
        // collection is linked to the payment layout through setView, and the two setSize calls
        // give collection and payment their layout sizes.
        collection.setSize(2, 4);
        collection.setText("现收", "挂账", "");
        collection.setView(paymentL);
        payment.setSize(4, 4);
        payment.setText("现金", "微信", "支付宝");
        payment.setText2("银行转账", "", "");
        // Each of the four amount inputs gets 8 through setIntegerDigits.
        sReceivables.setIntegerDigits(8);
        eReceivables.setIntegerDigits(8);
        sReceived.setIntegerDigits(8);
        eReceived.setIntegerDigits(8);
        // The default range is the last 30 days: the start is now minus 30 days and the end is
        // now. Both the committed and the working copies start this way.
        calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -30);
        calendar2 = Calendar.getInstance();
        //将数据初始化进去
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
    }

    private void reset() {
        // Reset restores the 30-day default in the working calendars but empties the time label,
        // so pressing OK next commits no date range.
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
        time.setText("");
        source.setChoose(-1);
        resetsourceI = -1;
        collection.setChoose(-1);
        resetcollectionI = -1;
        payment.setChoose(-1);
        resetpaymentI = -1;
        sReceivables.setText("");
        resetreceivablessInputI = "";
        eReceivables.setText("");
        resetreceivableseInputI = "";
        sReceived.setText("");
        resetreceivedsInputI = "";
        eReceived.setText("");
        resetereceivedInputI = "";
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // 10 matches the request code passed to billQueryLine. Other codes are ignored here.
        if (requestCode == 10) {
            ResultPage<BillBean> resultPage = (ResultPage<BillBean>) data;
            // The page result, the list view, the adapter and the current page index are handed to
            // RecyclerViewUtils to place the results in the list.
            RecyclerViewUtils.setPageDate(resultPage, mNoRv, customerBillListAdapter, page);
            // The header count shows the server's total in parentheses: for example, 25 bills
            // displays as "(25)".
            num.setText("(" + resultPage.result.totalElements + ")");
        }
    }
}
