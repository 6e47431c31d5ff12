/*
 * Shows traceability ledger rows from Traceability.Content: goods name with the search term
 * highlighted through StringUtil.matcherSearchText, merchant, quantity with unit, purchase price,
 * vendor and purchase date. The search term is the public field name, and it is read on every
 * bind. A caller that changes it must redraw the list for visible rows to pick it up. Clicks go
 * through the adapter as the shared listener plus a position tag, while refresh, add and getList
 * manage the live list.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.Traceability;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

/**
 * 溯源台账：商品（搜索词标红）、数量单位、进货价、供应商、进货日期
 */
public class TraceabilityAdapter extends RecyclerView.Adapter<TraceabilityAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<Traceability.Content> list;
    /** 当前搜索词，商品名里匹配的部分标红 */
    public String name = "";
    private OnItemClickListener mOnItemClickListener;

    public TraceabilityAdapter(ArrayList<Traceability.Content> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traceability, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        Traceability.Content c = list.get(position);
        // Passes a color resource id, not a resolved color, together with the goods name and the
        // current search term.
        holder.goodsName.setText(StringUtil.matcherSearchText(R.color.red3, c.goodsName, name));
        holder.merchant.setText(c.name);
        // A null uomName adds nothing, so if qty prints as 5, uomName "kg" gives "5kg" and no unit
        // gives just "5".
        holder.qty.setText(c.qty + (c.uomName == null ? "" : c.uomName));
        holder.stockPrice.setText("进价：" + c.stockPrice);
        holder.vendorName.setText(c.vendorName);
        holder.stockDate.setText(c.stockDate);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Reports the position tagged at bind time. The tag is the Integer set in
            // onBindViewHolder.
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public void refresh(ArrayList<Traceability.Content> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, the caller's own object, so that list must be
     * modifiable and the redraw shows the new page below the old rows.
     */
    public void add(ArrayList<Traceability.Content> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<Traceability.Content> getList() {
        return list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView goodsName, merchant, qty, stockPrice, vendorName, stockDate;

        ViewHolder(View view) {
            super(view);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            merchant = (TextView) view.findViewById(R.id.merchant);
            qty = (TextView) view.findViewById(R.id.qty);
            stockPrice = (TextView) view.findViewById(R.id.stockPrice);
            vendorName = (TextView) view.findViewById(R.id.vendorName);
            stockDate = (TextView) view.findViewById(R.id.stockDate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
