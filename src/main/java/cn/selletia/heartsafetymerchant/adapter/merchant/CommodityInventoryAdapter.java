/*
 * Shows inventory rows from InventoryBean. Picture, name, and unit with spec come from the nested
 * info object, and the stock count comes from the bean itself. Rows are clickable through
 * BaseAdapter's MyOnClick, which is given the bound position.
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
import cn.selletia.heartsafetymerchant.model.merchant.InventoryBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 商品库存
 */

public class CommodityInventoryAdapter<T> extends BaseAdapter {

    public CommodityInventoryAdapter(List<T> list) {
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_inventory, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        // Elements are cast to InventoryBean, so the list given to the constructor must hold only
        // that type.
        InventoryBean inventoryBean = (InventoryBean) mDataList.get(position);
        // info may be null, and every field read from it is guarded. In that case the picture gets
        // null and the name and spec are blank, while the stock line still shows.
        InventoryBean.Info info = inventoryBean.info;
        holder.pic.setImageURI(info == null ? null : info.icon);
        holder.name.setText(info == null ? "" : info.name);
        // Unit and spec share one line separated by a space, each passed through
        // StringUtil.setIsEmpty. The whole line is blank only when info is null.
        holder.specs.setText(info == null ? "" : "单位：" + StringUtil.setIsEmpty(info.uomName) + " 规格：" + StringUtil.setIsEmpty(info.space));
        holder.inventoryNum.setText("库存：" + StringUtil.setIsEmpty(inventoryBean.inventoryNum));
        // A new MyOnClick is made on every bind, carrying the position at bind time.
        holder.itemView.setOnClickListener(new MyOnClick(position));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.pic)
        SimpleDraweeView pic;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.specs)
        TextView specs;
        @BindView(R.id.inventory_num)
        TextView inventoryNum;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
