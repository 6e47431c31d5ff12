/*
 * First level of the plus/minus scoring dialog: each row shows one evaluation group's name and how
 * many of its items are chosen. The count is recomputed from the lines' choice flags on every
 * bind. So after the second-level list changes a choice, the caller must notify this adapter for
 * the counts to update. A row tap reports its position so the caller can open that group's items.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.MerchantEvaluation2;

import java.util.ArrayList;

/**
 * 考评指标列表（加分减分对话框的第一层）：每行一个指标和其下已选的条数，点一行由 PlusReduceAdapter2 显示它的条目。
 */
public class PlusReduceAdapter1 extends RecyclerView.Adapter<PlusReduceAdapter1.ViewHolder> {

    /**
     * Held by reference; the choice flags are read from these same objects.
     */
    private final ArrayList<MerchantEvaluation2> list;
    private OnItemClickListener onItemClickListener;

    public PlusReduceAdapter1(ArrayList<MerchantEvaluation2> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_plusreduce_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MerchantEvaluation2 evaluation = list.get(position);
        // Example: lines with choice true, false, true give 2, shown as "已选2项". When none are
        // chosen the count stays 0 and the label is blank, not "已选0项".
        int chosen = 0;
        // Null lines count as zero chosen.
        if (evaluation.lines != null) {
            for (MerchantEvaluation2.EvaluationItem item : evaluation.lines) {
                if (item.choice) {
                    chosen++;
                }
            }
        }
        holder.name.setText(evaluation.name);
        holder.num.setText(chosen > 0 ? "已选" + chosen + "项" : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, num;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            num = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
