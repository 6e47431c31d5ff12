/*
 * Shows a read-only list of price records synced on one day. Each row carries the commodity name,
 * spec and min–max price range. The list is held by reference; refresh swaps in a new list and
 * redraws all rows, and no click handling is attached.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.CommodityPrice;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

/**
 * 某一天同步出去的采价记录：商品、规格、价格区间
 */
public class CommodityPriceRecordAdapter extends RecyclerView.Adapter<CommodityPriceRecordAdapter.ViewHolder> {

    /**
     * Not copied: the caller's edits to the same list appear after refresh or another notify call.
     */
    private ArrayList<CommodityPrice> list;

    public CommodityPriceRecordAdapter(ArrayList<CommodityPrice> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_price_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommodityPrice c = list.get(position);
        holder.goodsName.setText(c.goodsName);
        holder.specs.setText(StringUtil.setIsEmpty(c.specs));
        // Min and max are joined into one range string as stored, with no rounding or number
        // formatting.
        holder.price.setText("¥" + c.minPrice + " ~ ¥" + c.maxPrice);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the reference and redraws everything, with no diffing. The caller must not pass
     * null, because getItemCount calls size on it.
     */
    public void refresh(ArrayList<CommodityPrice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView goodsName, specs, price;

        ViewHolder(View view) {
            super(view);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            specs = (TextView) view.findViewById(R.id.specs);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
}
