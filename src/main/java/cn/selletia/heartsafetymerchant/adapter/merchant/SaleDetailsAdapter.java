/*
 * Shows the read-only goods lines of one order, one row per GoodsListBean.Data.GoodsDetails in the
 * list given to the constructor. onCreateView inflates item_sale_details. onBindView fills
 * picture, name, spec, quantity with unit, unit price and line total, passing fallback text to
 * StringUtil for empty fields. Every list entry must be a GoodsDetails, since onBindView casts it
 * without a check.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.utils.BigDecimalUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单商品明细（只读）：图片、名称、规格、数量×单价和小计
 */
public class SaleDetailsAdapter<T> extends BaseAdapter {

    public SaleDetailsAdapter(List<T> list) {
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sale_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        GoodsListBean.Data.GoodsDetails details = (GoodsListBean.Data.GoodsDetails) mDataList.get(position);
        // Rows are numbered from 1, so position 0 reads 商品1.
        holder.no.setText("商品" + (position + 1));
        holder.pic.setImageURI(details.icon);
        // name is passed first and goodsName as its alternative, and the result goes through
        // setIsEmpty once more before display.
        holder.name.setText(StringUtil.setIsEmpty(StringUtil.setIsEmptyResult(details.name, details.goodsName)));
        holder.specs.setText("规格：" + StringUtil.setIsEmpty(details.space));
        // The unit is chosen from uomName, then uom, then an empty string, and is joined to the
        // quantity with no space, e.g. 2 and 箱 give 数量：2箱.
        String uom = StringUtil.setIsEmptyResult(details.uomName, StringUtil.setIsEmptyResult(details.uom, ""));
        holder.num.setText("数量：" + StringUtil.setIsEmptyResult(details.num, "0") + uom);
        holder.price.setText("单价：" + StringUtil.setIsEmptyResult(details.price, "0.00") + "元");
        // 小计以服务端的 amt 为准，没有时按数量×单价算
        String amt = details.amt;
        // The product is computed only when amt is empty and both num and price are present, e.g.
        // num "2" and price "3.5" give 7.0 before formatting; Double.valueOf throws
        // NumberFormatException if either is not a number.
        if (StringUtil.isEmpty(amt) && !StringUtil.isEmpty(details.num) && !StringUtil.isEmpty(details.price)) {
            amt = BigDecimalUtils.decimalFormat(Double.valueOf(details.num) * Double.valueOf(details.price));
        }
        holder.amt.setText("￥" + StringUtil.setIsEmptyResult(amt, "0.00"));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.goods_no)
        TextView no;
        @BindView(R.id.pic)
        SimpleDraweeView pic;
        @BindView(R.id.goods_name)
        TextView name;
        @BindView(R.id.goods_specs)
        TextView specs;
        @BindView(R.id.goods_num)
        TextView num;
        @BindView(R.id.goods_price)
        TextView price;
        @BindView(R.id.goods_amt)
        TextView amt;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
