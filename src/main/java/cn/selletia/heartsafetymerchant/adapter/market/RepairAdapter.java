/*
 * Shows repair records, one row per RepairRecord.Content, with type, device, content, reporter
 * with phone, status and creation time. One click handler, the adapter itself, is attached to
 * every row view when the view is created. Each bind stores the row's position as the view's tag,
 * and onClick reads it back from there. refresh swaps in a new list and add appends a page to the
 * current one, and both redraw every row. getStrings exposes the live list so callers can look up
 * the clicked record.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.RepairRecord;

import java.util.ArrayList;

/**
 * 报修记录（待处理、已完成）：类型、设备、内容、报修人、状态、时间
 */
public class RepairAdapter extends RecyclerView.Adapter<RepairAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<RepairRecord.Content> list;
    private OnItemClickListener mOnItemClickListener;

    public RepairAdapter(ArrayList<RepairRecord.Content> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_repair, parent, false);
        // Attached once per created view rather than on every bind. The position comes from the
        // tag that onBindViewHolder sets, so recycled views keep this listener and only their tag
        // changes.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        RepairRecord.Content c = list.get(position);
        holder.repairTypeName.setText(c.repairTypeName);
        holder.deviceViewName.setText(c.deviceViewName);
        holder.content.setText(c.content);
        // Name and mobile are joined by two spaces, so userName "a" and mobile "b" give "a  b".
        holder.userName.setText(c.userName + "  " + c.mobile);
        holder.statusName.setText(c.statusName);
        holder.createdTime.setText(c.createdTime);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast relies on every row's tag having been set to an Integer position by
            // onBindViewHolder.
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * Replaces the list reference itself, so later add calls append to this new list, which is the
     * caller's object.
     */
    public void refresh(ArrayList<RepairRecord.Content> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, which is also the list the caller handed to the
     * constructor or to refresh. That list must be non-null and modifiable.
     */
    public void add(ArrayList<RepairRecord.Content> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<RepairRecord.Content> getStrings() {
        return list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView repairTypeName, deviceViewName, content, userName, statusName, createdTime;

        ViewHolder(View view) {
            super(view);
            repairTypeName = (TextView) view.findViewById(R.id.repairTypeName);
            deviceViewName = (TextView) view.findViewById(R.id.deviceViewName);
            content = (TextView) view.findViewById(R.id.content);
            userName = (TextView) view.findViewById(R.id.userName);
            statusName = (TextView) view.findViewById(R.id.statusName);
            createdTime = (TextView) view.findViewById(R.id.createdTime);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
