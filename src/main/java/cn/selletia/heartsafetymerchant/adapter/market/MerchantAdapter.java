/*
 * Single-choice merchant or vendor list with three text columns whose meaning switches once
 * setIsVendor is called. The caller filters by flipping each Merchant's isShow and notifying. Rows
 * are never removed, only collapsed, so positions always equal indexes into the constructor list.
 * MerchantMoreAdapter reuses setShow for the same collapsing.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.Merchant;

import java.util.ArrayList;

/**
 * 商户/供应商单选列表，三列：商户为名称、摊位号、手机号；setIsVendor() 后供应商为名称、负责人、电话。
 * isShow 为 false 的行（搜索未命中）隐藏但保留位置，点击回调的位置就是传入列表的下标。
 */
public class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.ViewHolder> {

    private final ArrayList<Merchant> list;
    /**
     * Only ever switched on; this instance cannot go back to merchant columns.
     */
    private boolean isVendor;
    private OnItemClickListener onItemClickListener;

    public MerchantAdapter(ArrayList<Merchant> list) {
        this.list = list;
    }

    public void setIsVendor() {
        isVendor = true;
        notifyDataSetChanged();
    }

    /**
     * 隐藏的行高度为 0，不占空间。
     */
    static void setShow(View itemView, boolean show) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Both height and visibility are set on every bind because holders are recycled. A row
        // collapsed for one merchant must be expanded again when it is reused for a visible one.
        lp.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        itemView.setLayoutParams(lp);
        itemView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Merchant m = list.get(position);
        setShow(holder.itemView, m.isShow);
        holder.t1.setText(m.name);
        // Vendor mode shows manager and tel; merchant mode shows booth and mobile.
        holder.t2.setText(isVendor ? m.manager : m.booth);
        holder.t3.setText(isVendor ? m.tel : m.mobile);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Hidden rows have no height, so only visible rows can be tapped in practice.
                    // The reported position indexes the full list.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView t1, t2, t3;

        ViewHolder(View view) {
            super(view);
            t1 = (TextView) view.findViewById(R.id.tv1);
            t2 = (TextView) view.findViewById(R.id.tv2);
            t3 = (TextView) view.findViewById(R.id.tv3);
        }
    }
}
