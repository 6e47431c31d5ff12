/*
 * Lists offline orders for the order trace-back screen, each row with order number, trade time,
 * status, amount and item count, and no image strip. The rows are a private copy: upData replaces
 * them with a copy of a new page, addItem appends a further page to that copy, and the caller's
 * lists stay untouched. A tap on a row reports its position through onItemClickListener.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.OrderUplineBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下订单（订单回溯）：订单号、时间、状态、金额和件数；keeps its own copy of the rows.
 */
public class OrderUpLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OrderUplineBean.Data.OrderDetails> list;
    private onItemClickListener onItemClickListener;

    public OrderUpLineAdapter(List<OrderUplineBean.Data.OrderDetails> list) {
        // The ArrayList copy constructor reads the argument, so a null list throws
        // NullPointerException here.
        this.list = new ArrayList<>(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_upline, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyView mHolder = (MyView) holder;
        OrderUplineBean.Data.OrderDetails details = list.get(position);
        mHolder.orderId.setText("订单号：" + StringUtil.setIsEmpty(details.orderNumber));
        mHolder.time.setText(StringUtil.setIsEmpty(details.tradeTime));
        mHolder.status.setText(StringUtil.setIsEmpty(details.status));
        // tradeAmt follows the ￥ sign, with "0.00" as its alternative.
        mHolder.money.setText("￥" + StringUtil.setIsEmptyResult(details.tradeAmt, "0.00"));
        mHolder.num.setText("共" + StringUtil.setIsEmptyResult(details.originCount, "0") + "件");
        // The listener is set on every bind, so a recycled row reports the position it now shows.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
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

    public void upData(List<OrderUplineBean.Data.OrderDetails> list) {
        // Replaces the rows with a copy, so the caller can reuse or clear its list afterwards.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addItem(List<OrderUplineBean.Data.OrderDetails> list) {
        // Appends after the current rows; rows already shown keep their positions.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickItem(onItemClickListener onItemClickListener) {
        // Passing null stops taps from being reported.
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    static class MyView extends RecyclerView.ViewHolder {
        private TextView orderId, time, status, money, num;

        MyView(View itemView) {
            super(itemView);
            orderId = (TextView) itemView.findViewById(R.id.tv_orderid);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            status = (TextView) itemView.findViewById(R.id.tv_status);
            money = (TextView) itemView.findViewById(R.id.tv_money);
            num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
