/*
 * Shows evaluation items as single lines in Android's built-in simple_list_item_1 layout, each
 * line being the type name followed by a signed point value. It keeps the given list as it is and
 * has neither a refresh method nor click handling.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.model.check.MerchantEvaluation;

import java.util.ArrayList;

/**
 * 考评项列表：名称和加减分值（选择商户页留有此字段，未使用）
 */
public class MerchantEvaluationListAdapter extends RecyclerView.Adapter<MerchantEvaluationListAdapter.ViewHolder> {
    private ArrayList<MerchantEvaluation.EvaluationItem> list;

    public MerchantEvaluationListAdapter(ArrayList<MerchantEvaluation.EvaluationItem> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MerchantEvaluation.EvaluationItem item = list.get(position);
        // Only the exact string "PLUS" gives a plus sign; any other value, including null, gives
        // minus. For example, typeName "name", plusReduce "PLUS" and points 5 show as "name  +5".
        holder.text.setText(item.typeName + ("PLUS".equals(item.plusReduce) ? "  +" : "  -") + item.points);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(android.R.id.text1);
        }
    }
}
