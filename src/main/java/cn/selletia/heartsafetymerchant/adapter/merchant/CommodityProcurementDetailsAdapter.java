/*
 * Lists the goods of a purchase order or entry reservation in item_commodity_procurement_details
 * rows. Each row shows a running number, picture, name, spec, unit, quantity and unit price. Each
 * list element is cast to GoodsListBean.Data.GoodsDetails. The isReservation flag, changed through
 * setReservation, decides on every bind whether the price line is shown.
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
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 采购单、入场预约详情里的商品：预约不显示价格
 */

public class CommodityProcurementDetailsAdapter<T> extends BaseAdapter {
    /**
     * With the default false, the price is shown.
     */
    private boolean isReservation = false;

    public CommodityProcurementDetailsAdapter(List<T> list) {
        mDataList = list;
    }

    /**
     * Nothing is redrawn here, so rows already bound keep their price visibility until they are
     * bound again. Call this before the list is shown or follow it with a notify.
     */
    public void setReservation(boolean reservation) {
        isReservation = reservation;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_procurement_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        GoodsListBean.Data.GoodsDetails goodsDetails = (GoodsListBean.Data.GoodsDetails) mDataList.get(position);
        // Numbering is 1-based from the adapter position, so the first row reads "商品1".
        holder.no.setText("商品" + (position + 1));
        holder.pic.setImageURI(goodsDetails.icon);
        // Falls back to name when goodsName is empty. The unit below prefers uomName and falls
        // back to uom.
        holder.name.setText(StringUtil.isEmpty(goodsDetails.goodsName) ? goodsDetails.name : goodsDetails.goodsName);
        holder.specs.setText("规格：" + StringUtil.setIsEmpty(goodsDetails.space));
        holder.unit.setText("单位：" + (StringUtil.isEmpty(goodsDetails.uomName) ? StringUtil.setIsEmpty(goodsDetails.uom) : goodsDetails.uomName));
        holder.num.setText("数量：" + StringUtil.setIsEmpty(goodsDetails.num));
        holder.price.setText("单价：" + StringUtil.setIsEmpty(goodsDetails.price));
        // The price text is filled even when hidden. Visibility is set on every bind so that a
        // recycled row never keeps the other mode's state.
        holder.price.setVisibility(isReservation ? View.GONE : View.VISIBLE);
    }

    /**
     * Views are bound by ButterKnife once per holder.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.pic)
        SimpleDraweeView pic;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.specs)
        TextView specs;
        @BindView(R.id.unit)
        TextView unit;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.price)
        TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
