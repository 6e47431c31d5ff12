/*
 * Builds a new purchase order. Goods come from ShopsManageActivity (request 1), the supplier from
 * SelectSupplierActivity (request 2) and the date from a date dialog. Every change calls save(),
 * which copies the typed quantity and price from the adapter's input maps into each good and
 * enables the submit button only when the order is complete. Submitting sends a ReservationBean
 * through purchaseAdd with code 10. On success the activity returns RESULT_OK to its caller and
 * finishes.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem2;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityProcurementAddAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.ReservationBean;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.ProcurementPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

/**
 * 新增采购单：供应商、采购日期、商品（数量和单价），提交 purchaseAdd。
 */
public class MerchantProcurementAddActivity extends MyBaseActivity {
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.add1)
    TextView add1;
    @BindView(R.id.add2)
    TextView add2;
    @BindView(R.id.r)
    RelativeLayout r;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    /**
     * This is the list shown by the adapter. It is replaced, not refilled, when goods come back
     * from the picker, and the adapter is then handed the new list.
     */
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    private CommodityProcurementAddAdapter<GoodsListBean.Data.GoodsDetails> commodityProcurementAddAdapter;
    /**
     * Stays null until a supplier is picked. save() keeps submit disabled while it is null, and
     * the submit branch relies on that before dereferencing it.
     */
    private SupplierBean.VendorInfo vendorInfo = null;
    private ProcurementPresenter procurementPresenter = new ProcurementPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_commodity_procurement_add2;
    }

    @Override
    protected void initView() {
        title(true, "采购单");
        time.setText(StringUtil.getDate(null, 1));
        mRv.addItemDecoration(new SpaceItemDecoration(0, 20, true));
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commodityProcurementAddAdapter = new CommodityProcurementAddAdapter<>(goodsDetails);
        mRv.setAdapter(commodityProcurementAddAdapter);
        commodityProcurementAddAdapter.setOnClickItemListener2(new OnClickItem2() {
            @Override
            public void onClickItem(final int item) {
                MyDialog.Dialog_Two(MerchantProcurementAddActivity.this, "是否确认删除？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        goodsDetails.remove(item);
                        commodityProcurementAddAdapter.notifyDataSetChanged();
                        // After a row is removed, save() runs again because the remaining goods
                        // decide whether submit stays enabled. setNum then refreshes the count.
                        save();
                        setNum();
                    }
                }, R.color.theme);
            }
        });
        commodityProcurementAddAdapter.setOnClickItemListener3(new OnClickItem2() {
            @Override
            public void onClickItem(int position) {
                // Any row edit reported by the adapter re-runs save(), so the enabled state of the
                // submit button follows each change.
                save();
            }
        });
        r.setVisibility(View.GONE);
        mRvPhoto.setVisibility(View.GONE);
        // The list starts empty, so this disables submit and shows add1 instead of add2.
        save();
        setNum();
    }

    @OnClick({R.id.add, R.id.add1, R.id.add2, R.id.r_date, R.id.r_merchant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // save() runs again so the latest typed values are copied into the goods before
                // the bean is built. If anything is missing, nothing is sent.
                if (!save()) {
                    return;
                }
                ReservationBean bean = new ReservationBean();
                // vendorPkey must be a numeric string, because Integer.valueOf throws on anything
                // else.
                bean.vendor = Integer.valueOf(vendorInfo.vendorPkey);
                bean.vendorName = vendorInfo.vendorName;
                // The date text holds only the ten date characters, so a midnight time part is
                // appended to form a full timestamp.
                bean.purchaseTime = time.getText().toString().trim() + " 00:00:00";
                bean.goodsList.addAll(goodsDetails);
                procurementPresenter.purchaseAdd(this, bean, zProgressHUD, 10);
                break;
            case R.id.add1:
            case R.id.add2:
                Intent intent = new Intent(this, ShopsManageActivity.class);
                // The current selection is sent to the picker, and the answer replaces
                // goodsDetails in onActivityResult.
                intent.putExtra("goodsDetails", goodsDetails);
                intent.putExtra("isCheck", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.r_date:
                MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
                    @Override
                    public void Text(String content) {
                        // Only the year, month and day columns are enabled, and just the first ten
                        // characters of the picked value, the date part, are kept.
                        time.setText(content.substring(0, 10));
                        save();
                    }
                }, new boolean[]{true, true, true, false, false, false}, "选择日期",
                        true, false, true, false, "确认");
                break;
            case R.id.r_merchant:
                Intent intent1 = new Intent(this, SelectSupplierActivity.class);
                intent1.putExtra("vendorInfo", vendorInfo);
                intent1.putExtra("isCheck", true);
                startActivityForResult(intent1, 2);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // A raw Result1 is enough here, because only its success flag is read.
        if (requestCode == 10 && ((Result1) data).success) {
            MyToast.showShort(this, "新增成功！", true, true);
            // RESULT_OK is what makes MerchantProcurementActivity refresh its list for request
            // code 1.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    /**
     * Copies each row's typed quantity and price into the goods and enables submit only when there
     * are goods, each with a quantity, a supplier and a date.
     */
    private boolean save() {
        add1.setVisibility(goodsDetails.isEmpty() ? View.VISIBLE : View.GONE);
        add2.setVisibility(goodsDetails.isEmpty() ? View.GONE : View.VISIBLE);
        boolean can = !goodsDetails.isEmpty() && vendorInfo != null && !StringUtil.isEmpty(time.getText().toString().trim());
        for (GoodsListBean.Data.GoodsDetails goods : goodsDetails) {
            // goods is derived from pkey, and its string form is the key into the adapter's input
            // maps. For example, pkey "15" gives goods 15 and the key "15". A non-numeric pkey
            // throws.
            goods.goods = Integer.valueOf(goods.pkey);
            goods.numInput = commodityProcurementAddAdapter.getNumInputMap().get(goods.goods + "");
            goods.priceInput = commodityProcurementAddAdapter.getPriceInputMap().get(goods.goods + "");
            // num and price are the fields sent with the order. An untouched price input leaves
            // price empty, and that does not block submit.
            goods.num = goods.numInput;
            goods.price = goods.priceInput;
            // Any good without a typed quantity keeps the order from being submitted.
            if (StringUtil.isEmpty(goods.numInput)) {
                can = false;
            }
        }
        add.setEnabled(can);
        return can;
    }

    private void setNum() {
        // Three goods show "(3)", and an empty list shows nothing.
        num.setText(goodsDetails.isEmpty() ? "" : "(" + goodsDetails.size() + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returned no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            // The picker's list replaces the field itself. Later deletes and save() calls work on
            // this new list.
            goodsDetails = (ArrayList<GoodsListBean.Data.GoodsDetails>) data.getSerializableExtra("goodsDetails");
            commodityProcurementAddAdapter.upData(goodsDetails);
            save();
            setNum();
        } else if (requestCode == 2) {
            vendorInfo = (SupplierBean.VendorInfo) data.getSerializableExtra("vendorInfo");
            // vendorInfo is read without a null check, so the supplier screen must always return
            // one under "vendorInfo" with RESULT_OK.
            merchant.setText(vendorInfo.vendorName);
            save();
        }
    }
}
