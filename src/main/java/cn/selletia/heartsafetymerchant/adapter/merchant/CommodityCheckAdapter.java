/*
 * Shows each CheckBean in the list as an rv_item_commodity_check row with its pkey, surplus, loss
 * and creation time, and gives the row a MyOnClick handler for its position.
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
import cn.selletia.heartsafetymerchant.model.merchant.CheckBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 盘点单
 */

public class CommodityCheckAdapter<T> extends BaseAdapter {

    public CommodityCheckAdapter(List<T> list) {
        // Stores the list as given in BaseAdapter's mDataList. Every element must be a CheckBean
        // whatever T is, because onBindView casts each one.
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_commodity_check, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        CheckBean checkBean = (CheckBean) mDataList.get(position);
        holder.order.setText("盘点单号：" + checkBean.pkey);
        holder.surplus.setText(StringUtil.setIsEmpty(checkBean.inventorySurplus));
        holder.loss.setText(StringUtil.setIsEmpty(checkBean.inventoryLoss));
        holder.time.setText(StringUtil.setIsEmpty(checkBean.createdTime));//创建时间
        // A new handler is made on each bind, so it carries the position from the latest bind of
        // this holder.
        holder.itemView.setOnClickListener(new MyOnClick(position));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.surplus)
        TextView surplus;
        @BindView(R.id.loss)
        TextView loss;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.order)
        TextView order;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // CommodityCheckAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


}
