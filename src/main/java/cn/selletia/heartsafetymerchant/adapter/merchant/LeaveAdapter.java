/*
 * Shows leave records in a RecyclerView, one item_leave row per LeaveBean.result, each with the
 * date range, the number of days and the reason. The adapter holds the caller's list by reference,
 * refresh swaps in a new list and redraws every row, and each bind reads the row at its position
 * and fills the holder's three text views.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.LeaveBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 请假记录：起止日期、天数与事由。
 */
public class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up at the next
     * bind; it must not be null because getItemCount reads its size.
     */
    private List<LeaveBean.result> mList;

    public LeaveAdapter(List<LeaveBean.result> list) {
        mList = list;
    }

    public void refresh(List<LeaveBean.result> list) {
        mList = list;
        // Redraws everything, since the new list may differ in length and order from the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LeaveBean.result leave = mList.get(position);
        holder.date.setText(StringUtil.setIsEmpty(leave.startDate) + " 至 " + StringUtil.setIsEmpty(leave.endDate));
        // days is joined as it is, so a value of 3 reads "3天".
        holder.days.setText(leave.days + "天");
        holder.rem.setText("事由：" + StringUtil.setIsEmpty(leave.rem));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView days;
        TextView rem;

        ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            days = view.findViewById(R.id.days);
            rem = view.findViewById(R.id.rem);
        }
    }
}
