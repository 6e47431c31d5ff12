/*
 * Lists one customer's bill entries in item_customer_bill_list rows. Each row shows the entry
 * type, a time, the collection and payment method names, and the receivable amount. Each element
 * is cast to BillBean. A row tap goes through the inherited MyOnClick.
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
import cn.selletia.heartsafetymerchant.model.merchant.BillBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 一个客户的账单明细：类型、时间、收款方式和金额，点行看详情
 */
public class CustomerBillListAdapter<T> extends BaseAdapter {

    public CustomerBillListAdapter(List<T> list) {
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_bill_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        BillBean bean = (BillBean) mDataList.get(position);
        holder.type.setText(StringUtil.setIsEmpty(bean.customerLineTypeName));
        // collectionDate is passed with createdTime as the second argument to setIsEmptyResult,
        // and the result goes through setIsEmpty.
        holder.time.setText(StringUtil.setIsEmpty(StringUtil.setIsEmptyResult(bean.collectionDate, bean.createdTime)));
        // Joins the two method names with "/". "A" and "B" give "A/B", and only one of them gives
        // that one alone. Neither gives "", which then goes through setIsEmpty.
        String method = StringUtil.setIsEmptyResult(bean.collectionMethodName, "");
        if (!StringUtil.isEmpty(bean.paymentMethodName)) {
            method = method.isEmpty() ? bean.paymentMethodName : method + "/" + bean.paymentMethodName;
        }
        holder.method.setText(StringUtil.setIsEmpty(method));
        // Only the receivable amount is shown, with "0.00" as the second argument.
        holder.amt.setText("应收 ￥" + StringUtil.setIsEmptyResult(bean.receivableAmt, "0.00"));
        // MyOnClick is rebuilt on every bind so a recycled row reports its current position.
        holder.itemView.setOnClickListener(new MyOnClick(position));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.method)
        TextView method;
        @BindView(R.id.amt)
        TextView amt;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
