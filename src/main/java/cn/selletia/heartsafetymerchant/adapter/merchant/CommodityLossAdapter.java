/*
 * Shows loss records from the inherited mDataList in item_commodity_loss rows: goods name, lost
 * quantity, reason and creation time. onBindView casts each element to
 * GoodsListBean.Data.GoodsDetails, so the list may hold only that type. A tap on a row goes
 * through the inherited MyOnClick, which is given that row's position.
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

import java.util.List;

/**
 * 商品损耗记录
 */

public class CommodityLossAdapter<T> extends BaseAdapter {

    public CommodityLossAdapter(List<T> list) {
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_loss, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        // Rows are read only through this cast, so an element of another type fails here with a
        // ClassCastException.
        GoodsListBean.Data.GoodsDetails goodsDetails = (GoodsListBean.Data.GoodsDetails) mDataList.get(position);
        holder.name.setText(StringUtil.setIsEmpty(goodsDetails.goodsName));
        holder.num.setText("损耗数量：" + StringUtil.setIsEmpty(goodsDetails.num));
        holder.reason.setText("损耗原因：" + StringUtil.setIsEmpty(goodsDetails.reason));
        holder.time.setText(StringUtil.setIsEmpty(goodsDetails.createdTime));
        // A new MyOnClick is set on every bind, so a recycled row carries the position it is bound
        // to now, not the one it first showed.
        holder.itemView.setOnClickListener(new MyOnClick(position));
    }

    /**
     * The view ids are bound once in the constructor, and every later bind only changes the text.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.reason)
        TextView reason;
        @BindView(R.id.time)
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
