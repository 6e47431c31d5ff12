/*
 * Lists OrderDetails rows, showing name, price, weight and amount in each row of
 * item_market_order. The adapter keeps the caller's list by reference. add appends to whichever
 * list is current, refresh replaces it, and both redraw every row.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.market.OrderDetails;

import java.util.List;

public class MarketOrderAdapter extends RecyclerView.Adapter<MarketOrderAdapter.ViewHolder> {
    private List<OrderDetails> mInnerList;

    public MarketOrderAdapter(List<OrderDetails> list) {
        // The list is not copied, so the caller and the adapter share it, and add changes the
        // caller's list too.
        mInnerList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_order, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.goodsName.setText(mInnerList.get(position).goodsName);
        // Appending "" makes the value text, so setText gets the CharSequence overload and does
        // not treat a numeric value as a string resource id.
        holder.goodsPrice.setText(mInnerList.get(position).goodsPrice+"");
        holder.goodsWeight.setText(mInnerList.get(position).goodsWeight+"");
        holder.goodsAmt.setText(mInnerList.get(position).goodsAmt+"");
    }


    @Override
    public int getItemCount() {
        return mInnerList.size();
    }

    /**
     * Appends in place, so the current list must be mutable. After refresh this is the list passed
     * to refresh.
     */
    public void add(List<OrderDetails> addMessageList) {
        mInnerList.addAll(addMessageList);
        notifyDataSetChanged();
    }

    /**
     * Later add calls go into newList, and getList returns it.
     */
    public void refresh(List<OrderDetails> newList) {
        mInnerList = newList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it show up only after a notify call.
     */
    public List<OrderDetails> getList() {
        return mInnerList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.goodsName)
        TextView goodsName;
        @BindView(R.id.goodsPrice)
        TextView goodsPrice;
        @BindView(R.id.goodsWeight)
        TextView goodsWeight;
        @BindView(R.id.goodsAmt)
        TextView goodsAmt;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }




    private OnClickItem onClickItem;
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    class MyOnClick implements View.OnClickListener {
        private int i = 0;
        Intent intent = null;

        MyOnClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View view) {
            if (onClickItem != null) {
                onClickItem.onClickItem(i);
            }
            switch (view.getId()) {

            }
        }
    }
}
