/*
 * Builds and submits a new sales outbound order. The user picks goods in ShopsManageActivity
 * (request 1) and a customer in SelectCustomerActivity (request 2), then sets the collection and
 * payment choices, the date, the amount received and a remark. Every edit calls save(), which
 * recomputes the order total from the per-item quantity and price inputs held by the adapter.
 * Unless the user has typed the amount received, save() copies the total into it, and it enables
 * the submit button only when all required inputs are present. Submitting copies the form into the
 * shared SaleBean and sends it through SalePresenter with request code 10; on success the screen
 * returns RESULT_OK and finishes.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem2;
import cn.selletia.heartsafetymerchant.adapter.merchant.SaleAddAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.SaleBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.SalePresenter;
import cn.selletia.heartsafetymerchant.utils.BigDecimalUtils;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.AppBarStateChangeListener;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:   销售订单新增
 */
public class SaleAddActivity extends MyBaseActivity implements TextWatcher {
    @BindView(R.id.image_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textView;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.add1)
    TextView add1;
    @BindView(R.id.add2)
    TextView add2;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.collection)
    SingleChooseView collection;
    @BindView(R.id.payment)
    SingleChooseView payment;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.price)
    ClearEditText price;
    @BindView(R.id.price_t)
    TextView priceT;
    @BindView(R.id.customer_name)
    TextView customerName;
    @BindView(R.id.customer_phone)
    TextView customerPhone;
    @BindView(R.id.customer_r)
    RelativeLayout customerR;
    @BindView(R.id.payment_r)
    RelativeLayout paymentR;

    private int maxSelectNum = 3;
    private SaleAddAdapter saleAddAdapter;
    //GoodsDetails
    private Map<String, GoodsListBean.Data.GoodsDetails> map = new LinkedHashMap<>();
    /**
     * Items on the order. The adapter is built on this list, and a result from the goods picker
     * replaces the whole reference, so the new list must be pushed to the adapter with upData.
     */
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    //Customer
    private CustomerBean customerBean = new CustomerBean();
    private SaleBean saleBean = new SaleBean();
    private String sTime = "";
    private SalePresenter salePresenter = new SalePresenter(this);
    /**
     * Becomes true once the user types into the amount-received field while it has focus. While it
     * is true, save(true) stops overwriting that field with the computed total; deleting the last
     * item resets it.
     */
    private boolean priceInput = false;
    /**
     * Mirrors the amount field's focus, so text set by code while the field is unfocused is not
     * taken as user input.
     */
    private boolean pricehasFocus = false;

    @Override
    public int getView() {
        return R.layout.activity_sale_add;
    }

    @Override
    protected void initView() {
        title(true, "新增销售出库单");
        // Swaps the title bar between a themed look (expanded) and a white look (collapsed) as the
        // app bar scrolls.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    relativeTitle.setBackgroundColor(getResources().getColor(R.color.theme));
                    imgBack.setImageResource(R.mipmap.back1);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    relativeTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    imgBack.setImageResource(R.mipmap.back);
                    textView.setTextColor(getResources().getColor(R.color.text1));

                }
            }
        });

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        saleAddAdapter = new SaleAddAdapter(goodsDetails);
        mRv.setAdapter(saleAddAdapter);

        saleAddAdapter.setOnClickItemListener2(new OnClickItem2() {
            @Override
            public void onClickItem(final int item) {
                // Deletion happens only after confirmation. The item at the adapter position is
                // removed, then totals, button state and the item count are refreshed.
                MyDialog.Dialog_Two(SaleAddActivity.this, "是否确认删除？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        goodsDetails.remove(item);
                        saleAddAdapter.notifyDataSetChanged();
                        save(true);
                        setNum();
                        // With no items left, the total and the amount received are reset to a
                        // formatted zero. priceInput is cleared first, so later totals are copied
                        // into the amount field again.
                        if (goodsDetails.isEmpty()) {
                            priceT.setText(BigDecimalUtils.decimalFormat(0.00));
                            priceInput = false;
                            price.setText(priceT.getText().toString());
                        }
                    }
                }, R.color.theme);
            }
        });
        // Any item event reported through this listener only triggers a recompute with save(true).
        saleAddAdapter.setOnClickItemListener3(new OnClickItem2() {
            @Override
            public void onClickItem(final int item) {
                save(true);
            }
        });

        // Submit starts disabled because the list starts empty. add2 is shown only once items
        // exist, and add1 only while there are none.
        add.setEnabled(false);
        add2.setVisibility(View.GONE);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the remark length against 200, for example "12/200".
                mTvSize.setText(mEtContent.getText().length() + "/200");
            }
        });
        collection.setText("现收", "挂账", "不计入账单");
        payment.setText("现金", "微信", "支付宝");

        // Choice 0 (cash receipt) is preselected, so the payment row starts visible and payment
        // choice 0 also applies.
        collection.setChoose(0);
        collection.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                if (item == 1 || item == 2) {//挂账、不计入账单时隐藏收款方式
                    paymentR.setVisibility(View.GONE);
                } else {
                    paymentR.setVisibility(View.VISIBLE);
                }
                // save() is rerun because its rule for the submit button depends on which
                // collection choice is active.
                save(true);
            }
        });

        payment.setChoose(0);
        payment.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                save(true);
            }
        });

        price.setIntegerDigits(8);

        // Starts with the current date and time. This text is later submitted with ":00" appended.
        time.setText(StringUtil.getDate(null, 3));
        price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MyLog.e("onFocusChange", hasFocus + "");
                pricehasFocus = hasFocus;
                if (pricehasFocus) {
                    String t = price.getText().toString().trim();
                    // On focus, a zero amount such as "0.00" is cleared so the user can type
                    // without deleting it first. A non-empty value that is not a number is left
                    // as it is.
                    if (!StringUtil.isEmpty(t)) {
                        try {
                            if (Double.valueOf(t) == 0) {
                                price.setText("");
                            }
                        } catch (NumberFormatException e) {
                            MyLog.e("onFocusChange", t);
                        }
                    }
                }
            }
        });
        // save(true) writes this field through setText, which fires this watcher. The watcher then
        // calls save(false), which never writes the field, so the chain stops after one round.
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the field, including the clear done on focus, recomputes without
                // marking the amount as typed by hand.
                if (s.toString().equals("")) {
                    save(false);
                    return;
                }
                // Only changes made while the field is focused count as manual input; programmatic
                // setText calls while unfocused do not.
                if (pricehasFocus) {
                    priceInput = true;
                }
                MyLog.e("price", "afterTextChanged");
                save(false);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On each touch-down outside the bounds of the focused EditText, focus is cleared and the
        // soft keyboard is hidden. The event is always passed on to the normal dispatch
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    Log.d("focus", "touchevent");
                    //软键盘消失
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * add1 and add2 both open the goods picker. r_merchant opens the customer picker, r_date opens
     * the date-time dialog, and add submits the order.
     */
    @OnClick({R.id.add1, R.id.add2, R.id.add, R.id.r_date,R.id.r_merchant})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.add1:
                //跳转选择商品界面
                startActivity();
                break;
            case R.id.add2:
                //跳转选择商品界面
                startActivity();
                break;
            case R.id.r_merchant:
                //跳转客户
                intent = new Intent(this, SelectCustomerActivity.class);
                intent.putExtra("customerBean", customerBean);
                intent.putExtra("isCheck", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.r_date:
                //发生日期：
                Calendar endDate = Calendar.getInstance();
                // endDate is the current date formatted as text and parsed back into a Date, then
                // handed to the picker.
                endDate.setTime(StringUtil.getDateById(StringUtil.getDate(null, 0), 0));

                MyDialog.Dialog_Date_Time(SaleAddActivity.this, new MyDialog.Text() {
                    @Override
                    public void Text(String string) {
                        // Keeps the first 16 characters of the picked value, and the change
                        // refreshes the submit button.
                        time.setText(string.substring(0, 16));
                        save(true);
                    }
                }, new boolean[]{true, true, true, true, true, false}, "选择日期", false, false, true, false, "下一步", endDate, null, endDate);

                break;
            case R.id.add:


                // Maps the collection index to the server code. An index outside 0 to 2 leaves the
                // earlier value in saleBean.
                switch (collection.choose) {
                    case 0:
                        saleBean.collectionMethod = "CASH_RECEIPT";
                        break;
                    case 1:
                        saleBean.collectionMethod = "ON_ACCOUNT";
                        break;
                    case 2:
                        saleBean.collectionMethod = "NO_BOOKKEEPING";
                        break;
                    default:
                        break;
                }
                saleBean.customer = customerBean.pkey;
                saleBean.customerName = customerBean.name;
                // The order amount comes from the computed total label, while receivableAmt comes
                // from the editable field, so the two can differ.
                saleBean.orderAmt = priceT.getText().toString().trim();
                // paymentMethod is assigned only for cash receipt (choice 0).
                if (collection.choose == 0) {
                    switch (payment.choose) {
                        case 0:
                            saleBean.paymentMethod = "CASH";
                            break;
                        case 1:
                            saleBean.paymentMethod = "WX";
                            break;
                        case 2:
                            saleBean.paymentMethod = "ZHIFUBAO";
                            break;
                    }
                }
                saleBean.receivableAmt = price.getText().toString().trim();
                saleBean.remark = mEtContent.getText().toString().trim();
                saleBean.tradeCreatedTime = time.getText().toString().trim() + ":00";
                // A new list receives the items, so the request's list is separate from
                // goodsDetails.
                saleBean.goodsList = new ArrayList<>();
                saleBean.goodsList.addAll(goodsDetails);

                // Request code 10 is the one onRequestDataSuccess checks.
                salePresenter.saleAdd(this, saleBean, zProgressHUD, 10);
                break;
        }


    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // Only the submit request is handled. An unsuccessful result leaves the screen open with
        // its inputs intact.
        if (requestCode == 10) {
            Result1 result1 = (Result1) data;
            if (result1.success) {
                MyToast.showShort(this, "出库成功！", true, true);

                // The launching intent is returned unchanged as the result data.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);

                finish();
            }
        }
    }

    /**
     * Private helper with no arguments, separate from Activity.startActivity(Intent). It sends the
     * current selection to the picker and waits for request code 1.
     */
    private void startActivity() {
        Intent intent = new Intent(this, ShopsManageActivity.class);
        intent.putExtra("goodsDetails", goodsDetails);
        intent.putExtra("isCheck", true);

        startActivityForResult(intent, 1);
    }

    /**
     * Returns whether the order can be submitted and sets the submit button to match. Along the
     * way it copies each item's quantity and price from the adapter's input maps into the item and
     * shows the total. When b is true and the user has not typed an amount, it also copies that
     * total into the amount-received field. An empty goods list returns false at once and shows
     * add1.
     */
    private boolean save(boolean b) {
        double orderAmt = 0;
        if (goodsDetails.isEmpty()) {
            add2.setVisibility(View.GONE);
            add1.setVisibility(View.VISIBLE);
            add.setEnabled(false);
            return false;
        } else {
            add1.setVisibility(View.GONE);
            add2.setVisibility(View.VISIBLE);
        }
        // True means every item checked so far has both a quantity and a price. It never turns
        // back to true, so items after the first incomplete one add nothing to the total. For
        // example, items (2, 3.5), (empty, 1) and (4, 1) give a total of 7.00.
        boolean isnull = true;
        for (GoodsListBean.Data.GoodsDetails s : goodsDetails) {
            // The adapter maps are keyed by the goods id as a string. Integer.valueOf throws if
            // pkey is not numeric.
            s.goods = Integer.valueOf(s.pkey);
            s.numInput = (String) saleAddAdapter.getNumInputMap().get(s.goods + "");
            s.priceInput = (String) saleAddAdapter.getPriceInputMap().get(s.goods + "");
            s.num = s.numInput;
            s.price = s.priceInput;
            if (StringUtil.isEmpty(s.numInput)) {
                isnull = false;
            }

            if (StringUtil.isEmpty(s.priceInput)) {
                isnull = false;
            }
            if (isnull)
                orderAmt = orderAmt + (Double.valueOf(s.numInput) * Double.valueOf(s.priceInput));
        }
        priceT.setText(BigDecimalUtils.decimalFormat(orderAmt));
        if (!priceInput) {//收款金额手动输入改动
            if (b)
                price.setText(priceT.getText().toString());
        }

        if (isnull) {
            String sTime1 = time.getText().toString().trim();
            String sPriceT = price.getText().toString().trim();

            // The date and the amount received must be non-empty, and a collection choice (index 0
            // or more) must be made.
            if (StringUtil.isEmpty(sTime1) || StringUtil.isEmpty(sPriceT) || collection.choose < 0) {
                add.setEnabled(false);
                return false;
            } else {
                // Only choice 0 (cash receipt) needs a payment method.
                if (collection.choose == 0) {
                    if (payment.choose > -1) {
                        add.setEnabled(true);
                        return true;
                    } else {
                        add.setEnabled(false);
                        return false;
                    }
                } else {
                    add.setEnabled(true);
                    return true;
                }
            }
        } else {
            add.setEnabled(false);
            return false;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any field this watcher is attached to triggers a full recompute with save(true).
     */
    @Override
    public void afterTextChanged(Editable s) {
        save(true);
    }

    /**
     * Shows the item count in parentheses, for example "(3)" for three items, and blank text for
     * none.
     */
    private void setNum(){
        if(goodsDetails.size()<1)
            num.setText("");
        else
            num.setText("(" + goodsDetails.size() + ")");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and each one is expected to carry data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker's list replaces goodsDetails. save(true) recomputes from it, and
                    // upData hands the new list to the adapter.
                    goodsDetails = (ArrayList<GoodsListBean.Data.GoodsDetails>) data.getSerializableExtra("goodsDetails");
                    save(true);
                    saleAddAdapter.upData(goodsDetails);
                    setNum();
                    break;
                case 2:
                    customerBean = (CustomerBean) data.getSerializableExtra("customerBean");
                    merchant.setText(customerBean.name);
                    // Customers other than type "SYSTEM" show their contact name and phone. A
                    // "SYSTEM" customer hides that row.
                    if(!"SYSTEM".equals(customerBean.customerType)){
                        customerR.setVisibility(View.VISIBLE);
                        customerName.setText(customerBean.contacts);
                        customerPhone.setText(customerBean.mobile);
                    }else if("SYSTEM".equals(customerBean.customerType))
                        customerR.setVisibility(View.GONE);

                    break;
            }

        }
    }
}
