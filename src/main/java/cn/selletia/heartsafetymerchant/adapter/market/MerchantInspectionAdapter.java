/*
 * Lists inspection plans with theme, date range, creation time and status. It pages with refresh,
 * which replaces the list, and add, which appends to the current one in place. A row tap passes
 * its bound position to the OnItemClickListener, and the caller resolves the plan through
 * getStrings.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.Inspection;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 商户巡查计划列表：名称、巡查时段、创建时间、执行状态，点击行去执行
 */
public class MerchantInspectionAdapter extends RecyclerView.Adapter<MerchantInspectionAdapter.ViewHolder> {
    /**
     * add mutates this list, so the list the caller passed in grows as pages are added.
     */
    private List<Inspection.Content> strings;
    private OnItemClickListener onItemClickListener;

    public MerchantInspectionAdapter(List<Inspection.Content> list) {
        strings = list;
    }

    public List<Inspection.Content> getStrings() {
        return strings;
    }

    public void refresh(List<Inspection.Content> list) {
        strings = list;
        notifyDataSetChanged();
    }

    public void add(List<Inspection.Content> list) {
        strings.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_inspection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Inspection.Content c = strings.get(position);
        // An empty name is shown as "无" rather than left blank, giving "巡查主题：无".
        holder.name.setText("巡查主题：" + (StringUtil.isEmpty(c.name) ? "无" : c.name));
        // The dates are joined as given: start A and end B give "巡查时段：A 至 B".
        holder.time1.setText("巡查时段：" + c.startDate + " 至 " + c.endDate);
        // Creation time and status go through StringUtil.setIsEmpty, unlike the date range, which
        // is concatenated directly.
        holder.time2.setText("创建时间：" + StringUtil.setIsEmpty(c.createdTime));
        holder.status.setText(StringUtil.setIsEmpty(c.statusName));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is the one captured at bind time. After an add, existing rows
                    // keep their indexes because items are only appended.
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
        TextView name, time1, time2, status;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            time1 = view.findViewById(R.id.time1);
            time2 = view.findViewById(R.id.time2);
            status = view.findViewById(R.id.status);
        }
    }
}
