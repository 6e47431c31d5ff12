/*
 * Lists the day's route stops, showing point and item name, check time, and whether the stop was
 * checked along with a record count. A single shared click listener is attached when a row is
 * created. Each bind stores the row's position as its tag, so a click reports the position last
 * bound to that view.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.Route;

import java.util.ArrayList;

/**
 * 足迹：当天路线上的巡检点和巡检项，是否已巡检、巡检时间、记录条数
 */
public class FootprintAdapter extends RecyclerView.Adapter<FootprintAdapter.ViewHolder> implements View.OnClickListener {
    private ArrayList<Route> list;
    private OnItemClickListener mOnItemClickListener;

    public FootprintAdapter(ArrayList<Route> list) {
        this.list = list;
    }

    public void refresh(ArrayList<Route> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footprint, parent, false);
        // The adapter itself is the listener, so it is set once per inflated view rather than on
        // every bind.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Route route = list.get(position);
        // The tag must be set on every bind because views are recycled; onClick reads it back as
        // an Integer.
        holder.itemView.setTag(position);
        holder.pointName.setText(route.pointName + "  " + route.itemName);
        holder.time.setText(route.checkTime);
        // A null checkRecord counts as 0 records.
        int records = route.checkRecord == null ? 0 : route.checkRecord.size();
        // For example, check true with 3 records shows 已巡检 3次 in green, while check false shows
        // 未巡检 in red whatever the record count.
        holder.check.setText(route.check ? "已巡检 " + records + "次" : "未巡检");
        holder.check.setTextColor(holder.itemView.getResources().getColor(route.check ? R.color.green : R.color.red));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; without one, clicks do nothing.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView pointName, time, check;

        ViewHolder(View view) {
            super(view);
            pointName = (TextView) view.findViewById(R.id.tv_point_name);
            time = (TextView) view.findViewById(R.id.tv_time);
            check = (TextView) view.findViewById(R.id.tv_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
