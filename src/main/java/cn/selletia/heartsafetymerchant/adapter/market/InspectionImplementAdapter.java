/*
 * Lists InspectionImplement entries, one row per merchant with its name and status name. A row tap
 * reports the position bound for that row to the OnItemClickListener. refresh swaps in a new list
 * reference and redraws every row. getStrings exposes the current list so the caller can look up
 * the tapped item by that position.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.InspectionImplement;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 巡查计划里的商户：商户名与执行状态，点击去逐项检查
 */
public class InspectionImplementAdapter extends RecyclerView.Adapter<InspectionImplementAdapter.ViewHolder> {
    /**
     * Replaced wholesale by refresh. getItemCount dereferences it, so it must not be null.
     */
    private List<InspectionImplement> strings;
    private OnItemClickListener onItemClickListener;

    public InspectionImplementAdapter(List<InspectionImplement> list) {
        strings = list;
    }

    public List<InspectionImplement> getStrings() {
        return strings;
    }

    public void refresh(List<InspectionImplement> list) {
        strings = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * Receives the position captured when the row was bound.
         */
        void onItemClick(int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspection_implement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        InspectionImplement c = strings.get(position);
        // Both text fields pass through StringUtil.setIsEmpty before display, so empty values are
        // handled by that helper.
        holder.name.setText(StringUtil.setIsEmpty(c.merchantName));
        holder.status.setText(StringUtil.setIsEmpty(c.statusName));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Without a listener, taps are ignored.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, status;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            status = view.findViewById(R.id.status);
        }
    }
}
