/*
 * Shows transaction rows with merchant, order number, amount, payment type and creation time, with
 * paging through refresh (replace) and add (append in place). The adapter is the single click
 * listener for all rows. It finds the tapped position from the view tag written during bind and
 * forwards it to the OnClickItem callback.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.market.TtransactionList;

import java.util.ArrayList;

/**
 * 市场交易列表：商户、订单号、交易金额、支付方式、时间
 */
public class MarketTransactionAdapter extends RecyclerView.Adapter<MarketTransactionAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Shared by reference with the caller; add extends this same list.
     */
    private ArrayList<TtransactionList.Content> list;
    private OnClickItem onClickItem;

    public MarketTransactionAdapter(ArrayList<TtransactionList.Content> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_transaction, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on each bind so recycled views report their current row.
        holder.itemView.setTag(position);
        TtransactionList.Content c = list.get(position);
        holder.merchantName.setText(c.merchantName);
        // Labels are prefixed here, e.g. order "A1" shows as "订单号：A1" and an amount of 12.5 as
        // "¥12.5".
        holder.orderNumber.setText("订单号：" + c.k_orderNumber);
        holder.tradeAmt.setText("¥" + c.d_tradeAmt);
        // A missing trade type shows blank; otherwise the text comes from its getName.
        holder.tradeType.setText(c.k_tradeType == null ? "" : c.k_tradeType.getName());
        holder.time.setText(c.dt_createdTime);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (onClickItem != null) {
            // With no callback set, taps do nothing.
            onClickItem.onClickItem((Integer) v.getTag());
        }
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public void refresh(ArrayList<TtransactionList.Content> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void add(ArrayList<TtransactionList.Content> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<TtransactionList.Content> getList() {
        return list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView merchantName, orderNumber, tradeAmt, tradeType, time;

        ViewHolder(View view) {
            super(view);
            merchantName = (TextView) view.findViewById(R.id.merchantName);
            orderNumber = (TextView) view.findViewById(R.id.orderNumber);
            tradeAmt = (TextView) view.findViewById(R.id.tradeAmt);
            tradeType = (TextView) view.findViewById(R.id.tradeType);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
