/*
 * Read-only detail page for one loss record, received in the "goodsDetails" extra from a tapped
 * row of the loss list. initView reads the record and setText fills the date, unit, image, name,
 * spec, quantity and remark, passing most text fields through StringUtil.setIsEmpty first.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 商品损耗详情
 */

public class CommodityLossDetailsActivity extends MyBaseActivity {
    @BindView(R.id.day)
    TextView day; //日期
    @BindView(R.id.unit)
    TextView unit;//单位
    @BindView(R.id.pic)
    SimpleDraweeView pic; //图片
    @BindView(R.id.name)
    TextView name;//商品名称
    @BindView(R.id.specs)
    TextView specs;//规格
    @BindView(R.id.num)
    TextView num; //数量
    @BindView(R.id.remarks)
    TextView remarks; //备注
    private GoodsListBean.Data.GoodsDetails goodsDetails;

    @Override
    public int getView() {
        return R.layout.activity_commodity_loss_details;
    }

    @Override
    protected void initView() {
        title(true, "商品损耗详情");
        // The extra must be present; setText dereferences the record on every line.
        goodsDetails = (GoodsListBean.Data.GoodsDetails) getIntent().getSerializableExtra("goodsDetails");
        setText();
    }

    private void setText() {
        // The creation time is shown as received, without StringUtil.setIsEmpty.
        day.setText(goodsDetails.createdTime);
        unit.setText("单位：" + StringUtil.setIsEmpty(goodsDetails.uom));
        // The icon string is given to Fresco's SimpleDraweeView as an image URI to load.
        pic.setImageURI(goodsDetails.icon);
        name.setText(StringUtil.setIsEmpty(goodsDetails.goodsName));
        specs.setText("规格：" + StringUtil.setIsEmpty(goodsDetails.space));
        num.setText(StringUtil.setIsEmpty(goodsDetails.num));
        remarks.setText(StringUtil.setIsEmpty(goodsDetails.reason));
    }
}
