/*
 * Shows trace records in a RecyclerView, one item_rv_trace row per TraceBean.Data.Inner.
 * onBindViewHolder fills a row from the entry at its position. Depending on exsistGoods, it shows
 * either the address and supplier text or a voucher image. A tap on the row's RelativeLayout
 * passes the bound position to the OnClickItem given through setOnClickItem. add appends to the
 * held list and refresh replaces it, and each then redraws all rows.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.TraceBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TraceAdapter extends RecyclerView.Adapter<TraceAdapter.ViewHolder> {
    /**
     * The list is held by reference, so add also grows the list the caller passed in.
     */
    private List<TraceBean.Data.Inner> mInnerList;
    private OnClickItem onClickItem;

    public TraceAdapter(List<TraceBean.Data.Inner> innerList) {
        mInnerList = innerList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_trace, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mItemGoodsAddress.setText(mInnerList.get(position).location);
        holder.mItemGoodsName.setText(mInnerList.get(position).qtyGoodsName);
        holder.mItemGoodsSupplier.setText(mInnerList.get(position).vendorName);
        // Keeps only the first ten characters of createdTime, so the value must be at least ten
        // characters long; a nineteen-character timestamp is cut to its leading ten.
        holder.mItemGoodsTime.setText(mInnerList.get(position).createdTime.substring(0, 10));
        // Rows are recycled, so both branches set all three visibilities; setting only some would
        // leave the previous item's state on a reused row.
        if(!mInnerList.get(position).exsistGoods) {
            holder.mItemGoodsAddress.setVisibility(View.VISIBLE);
            holder.mItemGoodsSupplier.setVisibility(View.VISIBLE);
            holder.answer_img.setVisibility(View.GONE);
        }
        else {
            holder.mItemGoodsAddress.setVisibility(View.GONE);
            holder.mItemGoodsSupplier.setVisibility(View.GONE);
            holder.answer_img.setVisibility(View.VISIBLE);
            // The voucher string is loaded as an image URI by the SimpleDraweeView.
            holder.answer_img.setImageURI(mInnerList.get(position).voucher);
        }
        // A new listener per bind captures this position; add and refresh rebind every row, so the
        // captured value follows the list.
        holder.relative.setOnClickListener(new MyOnClick(position));

    }

    @Override
    public int getItemCount() {
        return mInnerList.size();
    }

    public void add(List<TraceBean.Data.Inner> addMessageList) {
        mInnerList.addAll(addMessageList);
        this.notifyDataSetChanged();
    }

    public void refresh(List<TraceBean.Data.Inner> newList) {
        // Swaps in the new list by reference; the old list is no longer read.
        mInnerList = newList;
        this.notifyDataSetChanged();
    }

    /**
     * Reads onClickItem at click time, so a listener set after binding still receives the captured
     * position.
     */
    class MyOnClick implements View.OnClickListener {
        private int i;
        Intent intent = null;

        MyOnClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            if (onClickItem != null) {
                onClickItem.onClickItem(i);
            }
            switch (v.getId()) {

            }
        }
    }

    /**
     * May be null, in which case row taps do nothing.
     */
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * The fields are package-private so the binding class in this package can assign them;
     * ButterKnife.bind fills them in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_goods_name)
        TextView mItemGoodsName;
        @BindView(R.id.item_goods_time)
        TextView mItemGoodsTime;
        @BindView(R.id.item_goods_supplier)
        TextView mItemGoodsSupplier;
        @BindView(R.id.item_goods_address)
        TextView mItemGoodsAddress;
        @BindView(R.id.answer_img)
        SimpleDraweeView answer_img;
        @BindView(R.id.relative)
        RelativeLayout relative;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
