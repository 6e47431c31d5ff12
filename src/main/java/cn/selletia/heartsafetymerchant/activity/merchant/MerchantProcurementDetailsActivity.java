/*
 * Loads one purchase order by its "pkey" extra through reservationGet with code 10. When the
 * answer arrives it fills in the supplier, the time and the goods list. The adapter starts with an
 * empty list and is given the order's goods only on a successful answer.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityProcurementDetailsAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.ReservationBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.ProcurementPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

/**
 * 采购单详情：供应商、采购时间和商品（数量、单价），由 extra "pkey" 取 PURCHASEGET。
 */
public class MerchantProcurementDetailsActivity extends MyBaseActivity {
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    private CommodityProcurementDetailsAdapter<GoodsListBean.Data.GoodsDetails> commodityProcurementDetailsAdapter;
    private ProcurementPresenter procurementPresenter = new ProcurementPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_merchant_procurement_details;
    }

    @Override
    protected void initView() {
        title(true, "采购单详情");
        mRv.addItemDecoration(new SpaceItemDecoration(0, 20, true));
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list is empty until the response arrives, so nothing is drawn before then.
        commodityProcurementDetailsAdapter = new CommodityProcurementDetailsAdapter<>(new ArrayList<GoodsListBean.Data.GoodsDetails>());
        mRv.setAdapter(commodityProcurementDetailsAdapter);
        procurementPresenter.reservationGet(this, getIntent().getStringExtra("pkey"), zProgressHUD, 10);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            Result1<ReservationBean> result1 = (Result1<ReservationBean>) data;
            // A failed or empty answer leaves every view blank, with no message shown.
            if (result1.success && result1.result != null) {
                ReservationBean bean = result1.result;
                merchant.setText("供应商：" + StringUtil.setIsEmpty(bean.vendorName));
                time.setText("采购时间：" + StringUtil.setIsEmpty(bean.purchaseTime));
                commodityProcurementDetailsAdapter.upData(bean.goodsList);
                // goodsList is read without a null check, so the answer must always carry a list,
                // even an empty one.
                num.setText("商品(" + bean.goodsList.size() + ")");
            }
        }
    }
}
