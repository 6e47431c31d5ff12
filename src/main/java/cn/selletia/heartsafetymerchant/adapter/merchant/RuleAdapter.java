/*
 * Lists market evaluation rules. Each row shows a rule's name, and with type 1 also a text block
 * with one line per rule item: its name, plus or minus label and points, followed by the deposit
 * label and amount for deposit rules. The text is built fresh in a StringBuilder on every bind,
 * and the block is hidden when nothing was written. refresh replaces the list and redraws every
 * row.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.BondRule;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 市场考评规则：每行一个规则分类，其下逐条列出加减分与违约金。
 * type 1 lists every line of a rule; any other type shows the rule names only.
 */
public class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.ViewHolder> {
    private List<BondRule> mList;
    /**
     * Fixed at construction; refresh changes only the rules, never this mode.
     */
    private int type;

    public RuleAdapter(List<BondRule> list, int type) {
        mList = list;
        this.type = type;
    }

    public void refresh(List<BondRule> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BondRule rule = mList.get(position);
        holder.name.setText(rule.name);
        StringBuilder lines = new StringBuilder();
        // Null lines count as none, so the block stays empty and is hidden below.
        if (type == 1 && rule.lines != null) {
            for (BondRule.Line line : rule.lines) {
                // A newline goes only between items, so the text never ends with a blank line.
                if (lines.length() > 0) {
                    lines.append("\n");
                }
                // e.g. "占道经营：减分 2分，扣押金 200.00元"
                lines.append(line.name).append("：").append(StringUtil.setIsEmpty(line.plusReduceName)).append(" ")
                        .append(StringUtil.setIsEmpty(line.points)).append("分");
                // The deposit part is added only when the rule carries deposits and the item has
                // an amount; amt is appended as it is, before "元".
                if (rule.deposit && !StringUtil.isEmpty(line.amt)) {
                    lines.append("，").append(StringUtil.setIsEmpty(line.depositName)).append(" ").append(line.amt).append("元");
                }
            }
        }
        holder.lines.setText(lines.toString());
        // Setting visibility both ways on every bind stops a recycled row from keeping the block
        // state of an earlier rule.
        holder.lines.setVisibility(lines.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView lines;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            lines = view.findViewById(R.id.lines);
        }
    }
}
