/*
 * Turns stock movement records into rows of item_commodity_inventory_flow. Each row shows the
 * record's source name, a signed quantity, the stock level after the change and the creation time.
 * onBindView casts every list element to InventoryRecordBean, so the list may hold only that type.
 * Rows have no click handling.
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
import cn.selletia.heartsafetymerchant.model.merchant.InventoryRecordBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 库存流水：每条出入库记录的来源、变动数量和变动后库存
 */

public class CommodityInventoryFlowAdapter<T> extends BaseAdapter {

    /**
     * The caller's list is kept by reference in the inherited mDataList rather than copied, so
     * later changes to it appear on the next bind.
     */
    public CommodityInventoryFlowAdapter(List<T> list) {
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_inventory_flow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        InventoryRecordBean record = (InventoryRecordBean) mDataList.get(position);
        // For the quantity line below, only an accessType of exactly "OUT" gets "-". Any other
        // value, including null, gets "+". For example, "OUT" with num "5" shows "-5".
        holder.sourceType.setText(StringUtil.setIsEmpty(record.sourceTypeName));
        // accessType IN 入库记正数，OUT 出库记负数
        holder.num.setText(("OUT".equals(record.accessType) ? "-" : "+") + StringUtil.setIsEmptyResult(record.num, "0"));
        // The stock-after value gets a prefix but no sign, unlike the quantity.
        holder.inventoryNum.setText("库存：" + StringUtil.setIsEmpty(record.inventoryNum));
        holder.time.setText(StringUtil.setIsEmpty(record.createdTime));
    }

    /**
     * ButterKnife.bind in the constructor fills the fields from the row's view ids once per
     * holder, before any bind uses them.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.source_type)
        TextView sourceType;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.inventory_num)
        TextView inventoryNum;
        @BindView(R.id.time)
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
