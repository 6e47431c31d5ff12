/*
 * Binds a list of listByItem entries to single-line rows that show the item name, and passes each
 * item's isShow flag to MerchantAdapter.setShow on the row view. A click reports the row's index
 * in the list given to the constructor to the listener set with setOnItemClickListener. When no
 * listener is set, clicks do nothing.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.listByItem;

import java.util.ArrayList;

/**
 * 检测项目/指标的单选列表。isShow 为 false 的项（搜索未命中）不显示但仍占着它的位置，
 * 所以点击回调的位置就是它在传入列表里的下标。
 */
public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. Changes the caller makes to this list show up after the next
     * notify call, and getItemCount follows its size.
     */
    private final ArrayList<listByItem> list;
    private OnItemClickListener onItemClickListener;

    public ProjectAdapter(ArrayList<listByItem> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        listByItem item = list.get(position);
        MerchantAdapter.setShow(holder.itemView, item.isShow);
        holder.name.setText(item.name);
        // The index is captured when the row is bound. After changing the list, the caller must
        // notify the adapter so that clicks report the new indexes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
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
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
