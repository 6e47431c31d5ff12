/*
 * Shows one traceability ledger record and lets the user delete it. initView reads the int extra
 * "pkey" and asks MarketPresenter for the record under request code 10. The delete button first
 * asks for confirmation in a two-button dialog, then requests deletion under code 20. Both answers
 * come back through onRequestDataSuccess, which fills the text views for code 10 and, for code 20,
 * returns RESULT_OK and closes. The pkey field is the one key shared by both requests.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.Traceability;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

/**
 * 溯源台账详情（extra pkey，int）：getTraceability 显示，删除（delTraceability）成功后 RESULT_OK 返回，列表刷新
 */
public class TraceabilityDetailsActivity extends MyBaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.qty)
    TextView qty;
    @BindView(R.id.stockPrice)
    TextView stockPrice;
    @BindView(R.id.vendorName)
    TextView vendorName;
    @BindView(R.id.stockDate)
    TextView stockDate;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.voucher)
    TextView voucher;

    private int pkey;
    private MarketPresenter marketPresenter;

    @Override
    public int getView() {
        return R.layout.activity_traceability_details;
    }

    @Override
    protected void initView() {
        title(true, "溯源详情");
        marketPresenter = new MarketPresenter(this);
        // A missing extra yields 0, and that 0 is still sent to both the load and the delete
        // request.
        pkey = getIntent().getIntExtra("pkey", 0);
        marketPresenter.getTraceability(this, pkey, zProgressHUD, 10);
    }

    @OnClick(R.id.delete)
    public void onViewClicked(View view) {
        MyDialog.Dialog_Two(this, "确定要删除这条溯源记录吗？", new MyDialog.OnDialog() {
            @Override
            public void onSuccess() {
                // Runs only after the user confirms, and reuses the pkey read in initView to name
                // the record to delete.
                marketPresenter.delTraceability(TraceabilityDetailsActivity.this, pkey, zProgressHUD, 20);
            }
        });
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                Result1<Traceability.Content> result1 = (Result1<Traceability.Content>) data;
                if (result1.success && result1.result != null) {
                    Traceability.Content c = result1.result;
                    name.setText(c.name);
                    goodsName.setText(c.goodsName);
                    // The unit is appended straight after the quantity with no separator, so qty 5
                    // and uomName "kg" show as "5kg".
                    qty.setText(c.qty + StringUtil.setIsEmptyResult(c.uomName, ""));
                    stockPrice.setText(StringUtil.setIsEmpty(c.stockPrice));
                    vendorName.setText(StringUtil.setIsEmpty(c.vendorName));
                    stockDate.setText(StringUtil.setIsEmpty(c.stockDate));
                    location.setText(StringUtil.setIsEmpty(c.location));
                    voucher.setText(StringUtil.setIsEmpty(c.voucher));
                }
                break;
            case 20:
                Result1 result = (Result1) data;
                // On failure nothing is shown here and the screen stays open with the record still
                // displayed.
                if (result.success) {
                    MyToast.showShort(this, "删除成功！", true, true);
                    // Passing back the launch intent hands the caller its own pkey extra along
                    // with RESULT_OK.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
                break;
        }
    }
}
