/*
 * Displays cash adjustment records from CashBean.result as read-only rows with trade time,
 * original and actual amount, status and remark. The list is only ever replaced whole through
 * refresh; there is no click handling and no append.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.CashBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 现金调整记录：交易时间、原金额与实际金额、状态和备注。
 */
public class CashAdapter extends RecyclerView.Adapter<CashAdapter.ViewHolder> {
    private List<CashBean.result> mList;

    public CashAdapter(List<CashBean.result> list) {
        mList = list;
    }

    /**
     * Swaps in the new list and redraws all rows. The old list object is left untouched.
     */
    public void refresh(List<CashBean.result> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CashBean.result cash = mList.get(position);
        holder.tradeTime.setText("交易时间：" + StringUtil.setIsEmpty(cash.tradeTime));
        // Both amounts go on one line with two spaces between them. If originalAmt prints as 100
        // and realityAmt as 90, the text is "原金额：100  实际金额：90". Unlike the other fields, the
        // amounts are concatenated as they are, with no StringUtil fallback.
        holder.amt.setText("原金额：" + cash.originalAmt + "  实际金额：" + cash.realityAmt);
        holder.status.setText("状态：" + StringUtil.setIsEmpty(cash.status));
        holder.rem.setText("备注：" + StringUtil.setIsEmpty(cash.rem));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tradeTime;
        TextView amt;
        TextView status;
        TextView rem;

        ViewHolder(View view) {
            super(view);
            tradeTime = view.findViewById(R.id.trade_time);
            amt = view.findViewById(R.id.amt);
            status = view.findViewById(R.id.status);
            rem = view.findViewById(R.id.rem);
        }
    }
}
