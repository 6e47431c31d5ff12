/*
 * Lists market bill entries, each row showing fee type, amount, creation time and a paid or unpaid
 * label. The label comes from the type given to the constructor, not from the row, so every row of
 * one adapter instance reads the same way. refresh replaces the list and add appends a further
 * page to it. getList lets the caller find the bill behind a position reported through
 * OnItemClickListener.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.MerchantBill;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 市场账单列表：费用类型、金额、时间；type "0" 为未缴费，其他为已缴费。
 */
public class MerchantBillAdapter extends RecyclerView.Adapter<MerchantBillAdapter.ViewHolder> {
    private List<MerchantBill.Content> mList;
    /**
     * Fixed for the adapter's life. Only the exact string "0" marks rows unpaid; any other value,
     * null included, marks them paid.
     */
    private String type;
    private OnItemClickListener mOnItemClickListener;

    public MerchantBillAdapter(List<MerchantBill.Content> list, String type) {
        mList = list;
        this.type = type;
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<MerchantBill.Content> getList() {
        return mList;
    }

    public void refresh(List<MerchantBill.Content> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void add(List<MerchantBill.Content> list) {
        // Appends in place to the list last given to the constructor or to refresh, so that list
        // must accept additions.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MerchantBill.Content bill = mList.get(position);
        holder.typeName.setText(StringUtil.setIsEmpty(bill.typeName));
        // A null amount shows "￥0". Otherwise stripTrailingZeros with toPlainString drops trailing
        // zeros without switching to scientific notation, so 120.50 shows "￥120.5" and 100.00
        // shows "￥100".
        holder.money.setText("￥" + (bill.thisCost == null ? "0" : bill.thisCost.stripTrailingZeros().toPlainString()));
        holder.time.setText(StringUtil.setIsEmpty(bill.createTime));
        holder.status.setText("0".equals(type) ? "未缴费" : "已缴费");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The listener gets only the adapter position; the caller can turn it into a
                    // bill through getList.
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeName;
        TextView money;
        TextView time;
        TextView status;

        ViewHolder(View view) {
            super(view);
            typeName = view.findViewById(R.id.type_name);
            money = view.findViewById(R.id.money);
            time = view.findViewById(R.id.time);
            status = view.findViewById(R.id.status);
        }
    }
}
