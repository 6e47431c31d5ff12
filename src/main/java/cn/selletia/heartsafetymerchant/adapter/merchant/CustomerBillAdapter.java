/*
 * Lists customers with their receivable, received and uncollected totals in item_customer_bill
 * rows, from BillBean elements in mDataList. A row tap goes through the inherited MyOnClick. The
 * row's add-bill button goes to the OnClickItem set here. Both report the same bind-time position,
 * so the caller uses the same index for the customer's details and for a new bill.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.BillBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 客户账单：每个客户的应收、已收、未收；点行看明细，点“新增账单”给该客户记一笔
 */
public class CustomerBillAdapter<T> extends BaseAdapter {
    private OnClickItem onClickItem;

    public CustomerBillAdapter(List<T> list) {
        mDataList = list;
    }

    /** 新增账单 */
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_bill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        BillBean bean = (BillBean) mDataList.get(position);
        holder.name.setText(StringUtil.setIsEmpty(bean.name));
        // Contacts and mobile are joined with no separator, each passed through setIsEmptyResult
        // with "". The joined string then goes through setIsEmpty, so contacts "A" and mobile
        // "138" show "A138".
        holder.phone.setText("联系方式：" + StringUtil.setIsEmpty(StringUtil.setIsEmptyResult(bean.contacts, "") + StringUtil.setIsEmptyResult(bean.mobile, "")));
        // All three amounts are given "0.00" as the second argument to setIsEmptyResult.
        holder.receivable.setText("应收：" + StringUtil.setIsEmptyResult(bean.receivableAmt, "0.00"));
        holder.received.setText("已收：" + StringUtil.setIsEmptyResult(bean.receivedAmt, "0.00"));
        holder.uncollected.setText("未收：" + StringUtil.setIsEmptyResult(bean.uncollectedAmt, "0.00"));
        // addBill has its own click listener, so Android delivers a tap on it to that button and
        // not to the row's MyOnClick.
        holder.itemView.setOnClickListener(new MyOnClick(position));
        holder.addBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    onClickItem.onClickItem(position);
                }
            }
        });
    }

    /**
     * ButterKnife binds all six views once per holder.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.receivable)
        TextView receivable;
        @BindView(R.id.received)
        TextView received;
        @BindView(R.id.uncollected)
        TextView uncollected;
        @BindView(R.id.add_bill)
        TextView addBill;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
