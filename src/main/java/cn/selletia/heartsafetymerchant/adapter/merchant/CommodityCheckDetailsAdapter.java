/*
 * Shows a finished stock-check sheet as read-only rows, all taken from
 * GoodsListBean.Data.GoodsDetails. Each row has a one-based item number, picture, name, spec, book
 * stock, counted quantity and difference. The class only reads the inherited mDataList and
 * installs no click handling, so the caller's list order is the numbering order.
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
 * 盘点单详情：每个商品的库存、实盘和盈亏数量
 */

public class CommodityCheckDetailsAdapter<T> extends BaseAdapter {

    /**
     * Keeps the caller's list without copying. Its elements are cast to
     * GoodsListBean.Data.GoodsDetails on bind, so the list must hold only that type whatever T is.
     */
    public CommodityCheckDetailsAdapter(List<T> list) {
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_check_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        GoodsListBean.Data.GoodsDetails goodsDetails = (GoodsListBean.Data.GoodsDetails) mDataList.get(position);
        // Numbering follows list position, so the third element shows "商品3".
        holder.no.setText("商品" + (position + 1));
        holder.pic.setImageURI(goodsDetails.icon);
        // Falls back to the name field only when goodsName is empty, the same choice the add-sheet
        // rows make.
        holder.name.setText(StringUtil.isEmpty(goodsDetails.goodsName) ? goodsDetails.name : goodsDetails.goodsName);
        holder.specs.setText("规格：" + StringUtil.setIsEmpty(goodsDetails.space));
        holder.stock.setText("库存：" + StringUtil.setIsEmpty(goodsDetails.inventoryNum));
        holder.firmOffer.setText("实盘：" + StringUtil.setIsEmpty(goodsDetails.firmOffer));
        // The 盈亏 line shows the goods' num field, while the counted quantity on the line above
        // comes from firmOffer.
        holder.difference.setText("盈亏：" + StringUtil.setIsEmpty(goodsDetails.num));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.pic)
        SimpleDraweeView pic;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.specs)
        TextView specs;
        @BindView(R.id.stock)
        TextView stock;
        @BindView(R.id.firm_offer)
        TextView firmOffer;
        @BindView(R.id.difference)
        TextView difference;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
