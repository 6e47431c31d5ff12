/*
 * Creates or edits one important-commodity price record. initView reads the intent: type "2" means
 * edit, which fills the form from the CommodityPrice extra, keeps its key in pkey and shows a
 * delete button. Otherwise the form starts empty and pkey stays empty. Saving validates the fields
 * and sends them with pkey through MarketPresenter.goodsPriceIns under request code 10. Deleting
 * asks for confirmation in a dialog and calls goodsPriceDel under code 20. On success,
 * onRequestSuccess returns RESULT_OK and closes the screen.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.CommodityPrice;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;

import com.kyleduo.switchbutton.SwitchButton;

public class CommodityPriceAddEditActivity extends MyBaseActivity {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.max_price)
    ClearEditText max_price;
    @BindView(R.id.min_price)
    ClearEditText min_price;
    @BindView(R.id.standard)
    EditText standard;
    @BindView(R.id.sb1)
    SwitchButton mSb1;
    @BindView(R.id.sb2)
    SwitchButton mSb2;
    private MarketPresenter marketPresenter= new MarketPresenter(this);
    /**
     * Record key: empty for a new entry, and set from the edited record in initView. Add and edit
     * use the same save call, and this value is what differs between them.
     */
    private String pkey="";
    private CommodityPrice commodityPrice;

    @Override
    public int getView() {
        return R.layout.activity_commodity_price_add_edit;
    }

    @Override
    protected void initView() {
        title(true,"重要商品采价");

        // The extra is compared with equals, so the caller must always pass "type". Any value
        // other than "2" opens the empty add form.
        if (getIntent().getStringExtra("type").equals("2")){//编辑
            TextView button = (TextView) findViewById(R.id.rightbutton);
            button.setText("删除");
            button.setTextColor(getResources().getColor(R.color.red));
            button.setVisibility(View.VISIBLE);
            //修改赋值
            commodityPrice = (CommodityPrice) getIntent().getSerializableExtra("CommodityPrice");
            name.setText(commodityPrice.goodsName);
            min_price.setText(commodityPrice.minPrice);
            max_price.setText(commodityPrice.maxPrice);
            standard.setText(commodityPrice.specs);
            MyLog.e("status",""+commodityPrice.status);
            // The first switch holds the record's status flag and is sent back as the status field
            // on save.
            mSb1.setChecked(commodityPrice.status);
            pkey=""+commodityPrice.Pkey;

        }

        max_price.setLenth(5);
        min_price.setLenth(5);
    }


    @OnClick({R.id.rightbutton, R.id.add})//保存/删除
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rightbutton://删除
                MyDialog.Dialog_Two(this, "是否确认删除？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        //确认删除
                        marketPresenter.goodsPriceDel(CommodityPriceAddEditActivity.this,pkey,zProgressHUD,20);
                    }
                },R.color.blue4);
                break;
            case R.id.add:

                // The name and both prices are required; the standard field may be left empty.
                if (StringUtil.isEmpty(max_price.getText().toString().trim())
                    || StringUtil.isEmpty(min_price.getText().toString().trim())
                        || StringUtil.isEmpty(name.getText().toString().trim())
                ){
                    MyToast.showShort(this,"请填写完整信息！",true,true);
                    return;
                }

                // Equal prices are allowed; only max below min is rejected. Non-numeric input
                // is rejected with a message.
                try {
                    // Example: max 8.5 with min 9 is rejected, while max 9 with min 9 passes.
                    // "abc" in either field throws and shows the invalid-price message.
                    if (Double.valueOf(max_price.getText().toString().trim()) < Double.valueOf(min_price.getText().toString().trim())){
                        MyToast.showShort(this,"最高价格应该大于最低价格！",true,true);
                        return;
                    }
                } catch (NumberFormatException e) {
                    MyToast.showShort(this,"请输入正确的价格！",true,true);
                    return;
                }

                marketPresenter.goodsPriceIns(this,pkey,name.getText().toString().trim(),max_price.getText().toString().trim(),min_price.getText().toString().trim(),
                        standard.getText().toString().trim(),mSb1.isChecked(),zProgressHUD,10);
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode){
            case 10://保存

                Result1 result1 = (Result1) data;
                // An unsuccessful save shows no message here and keeps the form open for another
                // try.
                if (result1.success){

                    MyToast.showShort(this,"保存成功！",true,true);
                    Intent intent = getIntent();
                    // The launching intent is returned with RESULT_OK so the caller sees success,
                    // and finish then closes the form. The delete branch below does the same.
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;

            case 20://删除
                Result1 result11 = (Result1) data;
                if (result11.success){

                    MyToast.showShort(this,"删除成功！",true,true);

                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
