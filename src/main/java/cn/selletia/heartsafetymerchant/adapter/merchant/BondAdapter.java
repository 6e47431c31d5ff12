/*
 * Lists deposit records from Bond.BondData, showing source name, remarks and creation time, each
 * through StringUtil.setIsEmpty. Each bind installs a fresh click listener that reports the bound
 * position to the OnClickItem set by setOnClickItem. The caller uses that position to look up the
 * record in getList, which returns the live list. refresh replaces the list and add appends a
 * page, and both redraw every row.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.Bond;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 保证金记录：来源、说明与时间；点行（来自考评的记录）看考评详情。
 */
public class BondAdapter extends RecyclerView.Adapter<BondAdapter.ViewHolder> {
    /**
     * Held by reference. add appends to this same object, so it must be modifiable.
     */
    private List<Bond.BondData> mList;
    private OnClickItem onClickItem;

    public BondAdapter(List<Bond.BondData> list) {
        mList = list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public List<Bond.BondData> getList() {
        return mList;
    }

    public void refresh(List<Bond.BondData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void add(List<Bond.BondData> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bond, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Bond.BondData data = mList.get(position);
        holder.source.setText(StringUtil.setIsEmpty(data.dataSourceName));
        holder.remarks.setText(StringUtil.setIsEmpty(data.remarks));
        holder.time.setText(StringUtil.setIsEmpty(data.createdTime));
        // A new listener is made on every bind and captures the position as a final value. That
        // value stays correct only while the list is redrawn after each change, which refresh and
        // add both do.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    onClickItem.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView source;
        TextView remarks;
        TextView time;

        ViewHolder(View view) {
            super(view);
            source = view.findViewById(R.id.source);
            remarks = view.findViewById(R.id.remarks);
            time = view.findViewById(R.id.time);
        }
    }
}
