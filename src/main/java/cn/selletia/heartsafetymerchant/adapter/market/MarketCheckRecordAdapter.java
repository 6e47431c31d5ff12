/*
 * Displays check record rows of point, item, cycle, result and time, with paging: refresh replaces
 * the list and add appends a further page in place. The adapter itself is the click listener for
 * every row view. It learns which row was tapped from the view tag, which onBindViewHolder
 * rewrites with the current position on every bind.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.MarketCheckRecord;

import java.util.ArrayList;

/**
 * 巡检记录：巡检点、巡检项、周期、结果、时间
 */
public class MarketCheckRecordAdapter extends RecyclerView.Adapter<MarketCheckRecordAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * refresh swaps this reference while add mutates it, so after add the list the caller passed
     * in also grows.
     */
    private ArrayList<MarketCheckRecord.Content> list;
    private OnItemClickListener mOnItemClickListener;

    public MarketCheckRecordAdapter(ArrayList<MarketCheckRecord.Content> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_check_record, parent, false);
        // One shared listener serves all rows, so no listener is created per bind; the row's
        // identity comes from the tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Must be set on every bind, because a recycled view keeps the tag from its earlier row
        // and would otherwise report the wrong position.
        holder.itemView.setTag(position);
        MarketCheckRecord.Content c = list.get(position);
        holder.pointName.setText(c.pointName);
        holder.itemName.setText(c.itemName);
        holder.cycleName.setText(c.cycleName);
        holder.patrolResult.setText(c.patrolResult);
        holder.patrolTime.setText(c.patrolTime);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is always an Integer here because only onBindViewHolder sets it.
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public void refresh(ArrayList<MarketCheckRecord.Content> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void add(ArrayList<MarketCheckRecord.Content> list) {
        // Appends to the current list and redraws all rows, e.g. 20 loaded rows plus a page of 20
        // gives 40.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<MarketCheckRecord.Content> getList() {
        return list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView pointName, itemName, cycleName, patrolResult, patrolTime;

        ViewHolder(View view) {
            super(view);
            pointName = (TextView) view.findViewById(R.id.pointName);
            itemName = (TextView) view.findViewById(R.id.itemName);
            cycleName = (TextView) view.findViewById(R.id.cycleName);
            patrolResult = (TextView) view.findViewById(R.id.patrolResult);
            patrolTime = (TextView) view.findViewById(R.id.patrolTime);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
