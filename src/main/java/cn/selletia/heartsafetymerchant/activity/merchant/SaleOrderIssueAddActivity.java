/*
 * Ships sale orders out of stock, either one order (type "0") or a batch of orders (type "1"),
 * chosen by the "type" intent extra. getView stores that type and picks the layout, and initView
 * then uses it: a single order's details are loaded through SalePresenter as request 10, while a
 * batch takes its order lines and a precomputed total from the intent. Changes to the collection
 * method, the payment method and the price all run save(), which enables the submit button only
 * when the form is complete. Submitting sends a single or a batch request, both as request 20, and
 * on success the screen returns RESULT_OK and closes. The customer is picked in
 * SelectCustomerActivity and comes back under request code 2.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.SaleDetailsAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.SaleTradeAdd;
import cn.selletia.heartsafetymerchant.model.merchant.SaleTradeAdd2;
import cn.selletia.heartsafetymerchant.model.merchant.SaleTradeBean;
import cn.selletia.heartsafetymerchant.model.merchant.SaleTradeLineBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.SalePresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.AppBarStateChangeListener;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单出库
 */

public class SaleOrderIssueAddActivity extends MyBaseActivity implements TextWatcher {
    @BindView(R.id.image_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textView;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.customer_r)
    RelativeLayout customerR;
    @BindView(R.id.customer_name)
    TextView customerName;
    @BindView(R.id.customer_phone)
    TextView customerPhone;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.collection)
    SingleChooseView collection;
    @BindView(R.id.payment_r)
    RelativeLayout paymentR;
    @BindView(R.id.payment)
    SingleChooseView payment;
    @BindView(R.id.price_t)
    TextView priceT;
    @BindView(R.id.price)
    ClearEditText price;
    @BindView(R.id.et_content)
    EditText mEtContent;//备注内容
    /**
     * The remark watcher in initView rewrites this with the current remark length.
     */
    @BindView(R.id.tv_size)
    TextView mTvSize;//“/200”
    @BindView(R.id.add)
    TextView add;

    /**
     * Stores the "type" extra as a side effect, because initView and onViewClicked both switch on
     * it. A value other than "0" or "1" falls back to the single-order layout, but a missing extra
     * leaves type null and switching on it throws NullPointerException.
     */
    @Override
    public int getView() {
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "0":
                return R.layout.activity_sale_order_issue_add;
            case "1":
                return R.layout.activity_sale_order_issue_add2;
        }
        return R.layout.activity_sale_order_issue_add;
    }

    /**
     * Holds "0" for a single order or "1" for a batch; it is set in getView and not changed after
     * that.
     */
    private String type;
    private int maxSelectNum = 3;// 图片最大选取数量
    private Map<String, GoodsListBean.Data.GoodsDetails> map = new LinkedHashMap<>();
    /**
     * Starts empty as the adapter's initial data; the order's goods arrive later through setNum.
     */
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Replaced by the customer that SelectCustomerActivity returns; its pkey is the customer that
     * both submit paths send.
     */
    private CustomerBean customerBean = new CustomerBean();
    private String sTime = "";
    /**
     * Order lines passed in for batch mode; their pkeys make up the batch request, and their count
     * is shown in the time field.
     */
    private ArrayList<SaleTradeLineBean> saleTradeLineBeans = new ArrayList<>();
    /**
     * The single order being shipped in mode "0", read from the intent; its pkey is used both to
     * fetch the details and to submit.
     */
    private SaleTradeLineBean saleTradeBean;

    /**
     * Relies on type having already been set by getView.
     */
    @Override
    protected void initView() {
        switch (type) {
            case "0":
                title(true, "订单详情");
                saleTradeBean = (SaleTradeLineBean) getIntent().getSerializableExtra("saleTradeBean");
                // These three views are looked up by hand rather than bound, and only in mode "0",
                // so in batch mode they stay null. setNum is the only reader of num, and it only
                // runs for request 10, which only this branch issues.
                num = (TextView) findViewById(R.id.num);
                appbar = (AppBarLayout) findViewById(R.id.appbar);
                mRv = (RecyclerView) findViewById(R.id.recyclerView);
                // Recolours the title bar as the app bar moves. Fully expanded gives a theme
                // background, white text and the back1 icon; collapsed gives a white background,
                // text1 colour and the back icon. Intermediate states keep the colours last
                // applied.
                appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {
                        if (state == State.EXPANDED) {//展开状态
                            relativeTitle.setBackgroundColor(getResources().getColor(R.color.theme));
                            imgBack.setImageResource(R.mipmap.back1);
                            textView.setTextColor(getResources().getColor(R.color.white));
                        } else if (state == State.COLLAPSED) {//折叠状态
                            relativeTitle.setBackgroundColor(getResources().getColor(R.color.white));
                            imgBack.setImageResource(R.mipmap.back);
                            textView.setTextColor(getResources().getColor(R.color.text1));
                        }

                    }
                });
                final SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
                mRv.addItemDecoration(spaceItemDecoration);
                mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // The adapter must exist before request 10 answers, because setNum pushes the
                // fetched goods into it and counts them.
                saleDetailsAdapter = new SaleDetailsAdapter(goodsDetails);
                mRv.setAdapter(saleDetailsAdapter);
                // 获取订单详情
                salePresenter.saleTradeNowarehousingGet(this, saleTradeBean.pkey, zProgressHUD, 10);
                break;
            case "1":
                title(true, "批量出库");
                // Batch mode takes the line list and a precomputed total "amt" from the intent.
                // The amount is shown read-only, and the batch request carries no amount.
                saleTradeLineBeans = (ArrayList<SaleTradeLineBean>) getIntent().getSerializableExtra("saleTradeLineBeans");
                // Removing focus stops the amount from being typed; tapping it shows an
                // explanatory dialog instead.
                price.setFocusable(false);
                String amt = getIntent().getStringExtra("amt");
                price.setText(amt);
                priceT.setText(amt);
                // In this layout the time field shows how many orders are in the batch, so three
                // lines display "3".
                time.setText(saleTradeLineBeans.size() + "");
                price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.Dialog_One(SaleOrderIssueAddActivity.this, "批量出库无法修改应收金额，若需修改请对单一订单进行出库操作");
                    }
                });
                break;
        }
        // Starts disabled, and the save() call at the end of setup recomputes it. In batch mode
        // price is filled before its watcher is attached, so that final call is what checks the
        // given amount. In single mode the watcher catches the later fill from setNum.
        add.setEnabled(false);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark length against 200, so 15 characters give "15/200"; it only
                // displays the count and does not cut the text.
                mTvSize.setText(mEtContent.getText().length() + "/200");
            }
        });
        // Index order matters: onViewClicked maps indices 0, 1 and 2 of each chooser to server
        // codes, so reordering these labels changes what is sent.
        collection.setText("现收", "挂账", "不计入账单");
        payment.setText("现金", "微信", "支付宝");
        collection.setChoose(0);
        collection.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int index) {
                // On-account and not-billed hide the payment row, because a payment method is only
                // required and only sent under cash receipt (index 0).
                if (index == 1 || index == 2) {
                    paymentR.setVisibility(View.GONE);
                } else {
                    paymentR.setVisibility(View.VISIBLE);
                }
                save();
            }
        });
        payment.setChoose(0);
        payment.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int index) {
                save();
            }
        });
        // The activity itself is the price watcher; only its afterTextChanged does any work,
        // re-running save().
        price.addTextChangedListener(this);
        price.setIntegerDigits(8);
        save();
    }

    private SaleDetailsAdapter saleDetailsAdapter;
    AppBarLayout appbar;
    RecyclerView mRv;
    TextView num;
    private SalePresenter salePresenter = new SalePresenter(this);
    private SaleTradeAdd saleTradeAdd = new SaleTradeAdd();

    /**
     * Only successful responses act here; a result with success false is ignored and the form
     * stays as it is. Request 10 carries the single order's details, and request 20 answers either
     * submit path.
     */
    @Override
    public void onRequestDataSuccess(int requestCode, Object model) {
        switch (requestCode) {
            case 10:
                Result1<SaleTradeBean> saleTradeBeanResult1 = (Result1<SaleTradeBean>) model;
                if (saleTradeBeanResult1.success) {
                    setNum(saleTradeBeanResult1.result);
                }
                break;
            // 订单出库
            case 20:
                Result1<String> goodsListResult = (Result1<String>) model;
                if (goodsListResult.success) {
                    MyToast.showShort(this, "出库成功！", true, true);
                    // Hands the launching intent back unchanged with RESULT_OK, so the caller can
                    // tell that shipping went through.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @OnClick({R.id.add, R.id.r_merchant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                switch (type) {
                    case "0":
                        // Collection indices 0, 1 and 2 become CASH_RECEIPT, ON_ACCOUNT and
                        // NO_BOOKKEEPING. Payment indices 0, 1 and 2 become CASH, WX and ZHIFUBAO,
                        // and are mapped only under cash receipt.
                        saleTradeAdd.customer = customerBean.pkey;
                        switch (collection.choose) {
                            case 0:
                                saleTradeAdd.collectionMethod = "CASH_RECEIPT";
                                break;
                            case 1:
                                saleTradeAdd.collectionMethod = "ON_ACCOUNT";
                                break;
                            case 2:
                                saleTradeAdd.collectionMethod = "NO_BOOKKEEPING";
                                break;
                        }
                        if (collection.choose == 0) {
                            switch (payment.choose) {
                                case 0:
                                    saleTradeAdd.paymentMethod = "CASH";
                                    break;
                                case 1:
                                    saleTradeAdd.paymentMethod = "WX";
                                    break;
                                case 2:
                                    saleTradeAdd.paymentMethod = "ZHIFUBAO";
                                    break;
                            }
                        }
                        saleTradeAdd.pkey = saleTradeBean.pkey;
                        saleTradeAdd.remark = mEtContent.getText().toString().trim();
                        // The single-order submit sends the amount as edited; the batch path below
                        // sends no amount.
                        saleTradeAdd.tradeAmt = price.getText().toString().trim();
                        salePresenter.saleTradeAdd(this, saleTradeAdd, zProgressHUD, 20);
                        break;
                    case "1":
                        // A new batch request is built on each tap; inside this case the local
                        // name hides the saleTradeAdd field.
                        SaleTradeAdd2 saleTradeAdd = new SaleTradeAdd2();
                        saleTradeAdd.pkey = new ArrayList<>();
                        // Collects every line's pkey, so the request covers all the orders passed
                        // in, in list order.
                        for (SaleTradeLineBean saleTradeLineBean : saleTradeLineBeans) {
                            saleTradeAdd.pkey.add(saleTradeLineBean.pkey);
                        }
                        saleTradeAdd.customer = customerBean.pkey;
                        switch (collection.choose) {
                            case 0:
                                saleTradeAdd.collectionMethod = "CASH_RECEIPT";
                                break;
                            case 1:
                                saleTradeAdd.collectionMethod = "ON_ACCOUNT";
                                break;
                            case 2:
                                saleTradeAdd.collectionMethod = "NO_BOOKKEEPING";
                                break;
                        }
                        if (collection.choose == 0) {
                            switch (payment.choose) {
                                case 0:
                                    saleTradeAdd.paymentMethod = "CASH";
                                    break;
                                case 1:
                                    saleTradeAdd.paymentMethod = "WX";
                                    break;
                                case 2:
                                    saleTradeAdd.paymentMethod = "ZHIFUBAO";
                                    break;
                            }
                        }
                        saleTradeAdd.remark = mEtContent.getText().toString().trim();
                        // Shares request code 20 with the single submit, so both succeed through
                        // the same branch of onRequestDataSuccess.
                        salePresenter.saleTradeAddBatch(this, saleTradeAdd, zProgressHUD, 20);
                        break;
                }
                break;
            case R.id.r_merchant://选择客户
                // Passes the current customer and an isCheck flag to the picker; its answer comes
                // back to onActivityResult under request code 2.
                Intent intent = new Intent(this, SelectCustomerActivity.class);
                intent.putExtra("customerBean", customerBean);
                intent.putExtra("isCheck", true);
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Applies and returns whether the form can be submitted. The amount must be non-blank and a
     * collection method chosen (choose below 0 means none), and under cash receipt a payment
     * method must be chosen too. For example, amount "50" with on-account passes whatever the
     * payment choice, while amount "50" with cash receipt and no payment fails.
     */
    private boolean save() {
        String p = price.getText().toString().trim();
        if (StringUtil.isEmpty(p) || collection.choose < 0) {
            add.setEnabled(false);
            return false;
        }
        if (collection.choose == 0) {
            if (payment.choose < 0) {
                add.setEnabled(false);
                return false;
            } else {
                add.setEnabled(true);
                return true;
            }
        }
        add.setEnabled(true);
        return true;
    }

    /**
     * Fills the goods list from the fetched order and shows its count as "(n)", or nothing when
     * the list is empty. It then copies the order's time and amount into the form.
     */
    private void setNum(SaleTradeBean saleTradeBean) {
        saleDetailsAdapter.upData(saleTradeBean.goodsList);
        if (saleDetailsAdapter.getmDataList().size() < 1) {
            num.setText("");
        } else {
            num.setText("(" + saleDetailsAdapter.getmDataList().size() + ")");
        }
        double am = 0;
        for (Object o : saleDetailsAdapter.getmDataList()) {
            GoodsListBean.Data.GoodsDetails goods = (GoodsListBean.Data.GoodsDetails) o;
            am = am + Double.valueOf(goods.num) * Double.valueOf(goods.price);
        }
        // Drops the last three characters of tradeTime, so "12:30:45" shows as "12:30"; a string
        // shorter than three characters would throw.
        time.setText(saleTradeBean.tradeTime.substring(0, saleTradeBean.tradeTime.length() - 3));
        priceT.setText(saleTradeBean.orderAmt);
        // Setting the editable amount fires the price watcher, which re-runs save() and enables
        // submit once an amount is present.
        price.setText(saleTradeBean.orderAmt);
    }

    /**
     * Only request code 2 is handled; a cancelled pick keeps the previous customer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    customerBean = (CustomerBean) data.getSerializableExtra("customerBean");
                    merchant.setText(customerBean.name);
                    // A customer whose type is not "SYSTEM" shows its contact name and phone; a
                    // "SYSTEM" customer hides that row.
                    if (!"SYSTEM".equals(customerBean.customerType)) {
                        customerR.setVisibility(View.VISIBLE);
                        customerName.setText(customerBean.contacts);
                        customerPhone.setText(customerBean.mobile);
                    } else {
                        customerR.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Price watcher callback. Every edit, including a programmatic setText, re-checks the submit
     * button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        save();
    }
}
