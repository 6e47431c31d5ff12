/*
 * Lists today's check points, showing point name, item name and status text, each copied as-is
 * from a FirstPage.CheckPoint. The adapter keeps the caller's list reference; refresh swaps that
 * reference and redraws everything. The rows have no click handling.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.FirstPage;

import java.util.ArrayList;

/**
 * 巡检首页今日巡检点：点位、巡检项、状态
 */
public class CheckPersonAdapter extends RecyclerView.Adapter<CheckPersonAdapter.ViewHolder> {
    private ArrayList<FirstPage.CheckPoint> list;

    public CheckPersonAdapter(ArrayList<FirstPage.CheckPoint> list) {
        this.list = list;
    }

    public void refresh(ArrayList<FirstPage.CheckPoint> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_person, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FirstPage.CheckPoint point = list.get(position);
        holder.pointName.setText(point.pointName);
        holder.name.setText(point.name);
        // status is shown as received, with no mapping to another label or to a colour.
        holder.status.setText(point.status);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView pointName, name, status;

        ViewHolder(View view) {
            super(view);
            pointName = (TextView) view.findViewById(R.id.tv_point_name);
            name = (TextView) view.findViewById(R.id.tv_name);
            status = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
