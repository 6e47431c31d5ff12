/*
 * Shows a location's inspection items as one row of names and keeps a single selected index. A
 * click moves that index, redraws every row so the old highlight clears, and reports the new index
 * to the listener. refresh swaps in another list and resets the index to 0.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.Project;

import java.util.ArrayList;

/**
 * 巡检地点下的巡检项，横向一排；点中的一项高亮
 */
public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.ViewHolder> {
    private ArrayList<Project.Point> list;
    /**
     * The index of the highlighted item in list. It starts at 0, so the first item is highlighted
     * before any click; with an empty list, no row matches it.
     */
    private int selected = 0;
    private OnItemClickListener mOnItemClickListener;

    public CheckAdapter(ArrayList<Project.Point> list) {
        this.list = list;
    }

    /**
     * 换了地点，高亮回到第一项
     */
    public void refresh(ArrayList<Project.Point> list) {
        this.list = list;
        selected = 0;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).name);
        // The selected state and the text colour use the same test, so only the row at position ==
        // selected shows the theme colour.
        holder.name.setSelected(position == selected);
        holder.name.setTextColor(holder.itemView.getResources().getColor(position == selected ? R.color.theme : R.color.text1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is redrawn, not just two rows, because the previously highlighted
                // row is not tracked anywhere else.
                selected = position;
                notifyDataSetChanged();
                // The listener is optional; without one, a click only moves the highlight.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
