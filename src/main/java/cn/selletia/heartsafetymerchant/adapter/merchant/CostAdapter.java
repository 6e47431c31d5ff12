/*
 * Lists fixed cost entries in item_cost rows. Each row shows a running number, cost name,
 * registration date cut to ten characters, amount, deducted amount and remark. The type given at
 * construction controls only the deducted line. refresh swaps in a new list and redraws every row.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.CostBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 固定成本（各项费用）：费用名、登记日期、金额、已扣金额与说明。
 * type 2 also shows the deducted amount; type 1 shows the amount only.
 */
public class CostAdapter extends RecyclerView.Adapter<CostAdapter.ViewHolder> {
    private List<CostBean.result> mList;
    /**
     * Only the value 2 shows the deducted amount; every other value hides it.
     */
    private int type;

    public CostAdapter(List<CostBean.result> list, int type) {
        mList = list;
        this.type = type;
    }

    /**
     * The list is kept by reference and must be non-null, because getItemCount calls size on it.
     */
    public void refresh(List<CostBean.result> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cost, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CostBean.result cost = mList.get(position);
        // Numbering is position + 1, so the first row shows "编号：1".
        holder.num.setText("编号：" + (position + 1));
        holder.name.setText("费用名称：" + StringUtil.setIsEmpty(cost.costName));
        String date = StringUtil.setIsEmpty(cost.registerDate);
        // Keeps at most the first 10 characters. A 19-character date-time is cut to its date part,
        // and anything of 10 characters or fewer is shown whole.
        holder.date.setText("登记日期：" + (date.length() > 10 ? date.substring(0, 10) : date));
        holder.amt.setText("费用金额：" + cost.amt);
        holder.deduct.setText("已扣金额：" + cost.amtDeduct);
        // Set on every bind, so recycled rows follow the current type.
        holder.deduct.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        holder.rem.setText("说明：" + StringUtil.setIsEmpty(cost.feeRem));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Each view is looked up once per holder with findViewById, and binding only sets text and
     * visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView num;
        TextView name;
        TextView date;
        TextView amt;
        TextView deduct;
        TextView rem;

        ViewHolder(View view) {
            super(view);
            num = view.findViewById(R.id.num);
            name = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
            amt = view.findViewById(R.id.amt);
            deduct = view.findViewById(R.id.deduct);
            rem = view.findViewById(R.id.rem);
        }
    }
}
