/*
 * Shows credit evaluation records in item_credit_evaluation rows: two type names, date, points
 * text and approval status. refresh replaces the list and add appends a further page to it, and
 * both redraw every row. A row tap reports its position to the OnClickItem. The caller maps that
 * position back to a record through getList.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.Evaluation;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 信用考评记录：日期、考评项、加减分与审核状态；点行看详情。
 */
public class CreditEvaluationAdapter extends RecyclerView.Adapter<CreditEvaluationAdapter.ViewHolder> {
    private List<Evaluation.EvaluationData> mList;
    private OnClickItem onClickItem;

    public CreditEvaluationAdapter(List<Evaluation.EvaluationData> list) {
        mList = list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Returns the live list, so the position from a row tap indexes the same data that was bound.
     */
    public List<Evaluation.EvaluationData> getList() {
        return mList;
    }

    /**
     * After this, add appends into the list passed here. That list must be non-null and support
     * addAll.
     */
    public void refresh(List<Evaluation.EvaluationData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place; an immutable list, for example one from Arrays.asList, throws
     * UnsupportedOperationException.
     */
    public void add(List<Evaluation.EvaluationData> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_evaluation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Evaluation.EvaluationData data = mList.get(position);
        // Both type names are joined with one space, so "A" and "B" show as "A B".
        holder.name.setText(StringUtil.setIsEmpty(data.typeName1) + " " + StringUtil.setIsEmpty(data.typeName2));
        holder.time.setText(StringUtil.setIsEmpty(data.date));
        holder.points.setText(StringUtil.setIsEmpty(data.pointsStr));
        holder.status.setText(StringUtil.setIsEmpty(data.strApproval));
        // The listener keeps the position from this bind. It is replaced each time the row is
        // rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    onClickItem.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView points;
        TextView status;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            points = view.findViewById(R.id.points);
            status = view.findViewById(R.id.status);
        }
    }
}
