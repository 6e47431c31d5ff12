/*
 * Lists merchants to evaluate, showing name, booth and phone, and reports a tapped row's position
 * to the listener. Each row view gets the adapter as its click listener when it is created, and
 * its position as a tag on each bind. refresh replaces the data with a copy of the given list,
 * while add appends to the list it holds, for paging.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.MerchantInfo;

import java.util.ArrayList;

/**
 * 选择考评商户：商户名、摊位、电话，点一行选中
 */
public class MerchantEvaluationAdapter extends RecyclerView.Adapter<MerchantEvaluationAdapter.ViewHolder> implements View.OnClickListener {
    private ArrayList<MerchantInfo.Content> list;
    private OnItemClickListener mOnItemClickListener;

    public MerchantEvaluationAdapter(ArrayList<MerchantInfo.Content> list) {
        this.list = list;
    }

    public void refresh(ArrayList<MerchantInfo.Content> list) {
        // A copy, so later changes to the caller's list do not reach the adapter, and add cannot
        // alter the caller's list once a refresh has run.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Before any refresh, the list held here is the one passed to the constructor, so appending
     * also changes the caller's list.
     */
    public void add(ArrayList<MerchantInfo.Content> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_evaluation, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MerchantInfo.Content content = list.get(position);
        // Read back in onClick, and set on every bind because views are recycled.
        holder.itemView.setTag(position);
        holder.name.setText(content.viewName);
        holder.booth.setText(content.booth);
        holder.mobile.setText(content.mobile);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The position reported is the one from the last bind of the clicked view.
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, booth, mobile;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            booth = (TextView) view.findViewById(R.id.tv_booth);
            mobile = (TextView) view.findViewById(R.id.tv_mobile);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
