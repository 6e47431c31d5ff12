/*
 * Lists sampled prices of key commodities, each row showing name, spec, price range and whether
 * the record has been synced. The adapter itself is the single click listener, set on every row
 * view at creation. It reads the row's position from the view's tag, which onBindViewHolder
 * refreshes on each bind, and passes it to OnItemClickListener for editing. refresh replaces the
 * list and redraws every row.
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
 * 重要商品采价：商品、规格、价格区间；点行编辑
 */
public class CommodityPriceAdapter extends RecyclerView.Adapter<CommodityPriceAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<CommodityPrice> list;
    private OnItemClickListener mOnItemClickListener;

    public CommodityPriceAdapter(ArrayList<CommodityPrice> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_price, parent, false);
        // One shared listener per view at creation, instead of a new listener object on each bind.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Must be set on every bind, because a recycled view still carries the tag of the row it
        // showed before. onClick casts it back to Integer.
        holder.itemView.setTag(position);
        CommodityPrice c = list.get(position);
        holder.goodsName.setText(c.goodsName);
        holder.specs.setText(StringUtil.setIsEmpty(c.specs));
        // Both prices are joined as stored, with no number formatting.
        holder.price.setText("¥" + c.minPrice + " ~ ¥" + c.maxPrice);
        holder.status.setText(c.status ? "已同步" : "未同步");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // If no listener is set, row taps are ignored.
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public void refresh(ArrayList<CommodityPrice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView goodsName, specs, price, status;

        ViewHolder(View view) {
            super(view);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            specs = (TextView) view.findViewById(R.id.specs);
            price = (TextView) view.findViewById(R.id.price);
            status = (TextView) view.findViewById(R.id.status);
        }
    }

    /**
     * Receives the position of the tapped row as last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
