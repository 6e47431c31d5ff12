/*
 * Lists the inspection records for one spot, one row per record, showing the checker name, the
 * check time and a compliance label. refresh replaces the list reference it holds, without
 * copying, and redraws. The rows have no click handling.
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
 * 当前巡检项今天的巡检记录：巡检人、时间、是否合规
 */
public class CheckPerSpotAdapter extends RecyclerView.Adapter<CheckPerSpotAdapter.ViewHolder> {
    private ArrayList<Project.ItemPoint> list;

    public CheckPerSpotAdapter(ArrayList<Project.ItemPoint> list) {
        this.list = list;
    }

    public void refresh(ArrayList<Project.ItemPoint> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_per_spot, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Project.ItemPoint item = list.get(position);
        holder.name.setText(item.checkerName);
        holder.time.setText(item.checktime);
        // compliance is a boolean: true shows 合规 in green and false shows 不合规 in red, so the label
        // and its colour always agree.
        holder.compliance.setText(item.compliance ? "合规" : "不合规");
        holder.compliance.setTextColor(holder.itemView.getResources().getColor(item.compliance ? R.color.green : R.color.red));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once, when a row is inflated, so binding only has to set text.
         */
        TextView name, time, compliance;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            time = (TextView) view.findViewById(R.id.tv_time);
            compliance = (TextView) view.findViewById(R.id.tv_compliance);
        }
    }
}
