/*
 * Lists orders with number, time, status, payment type, amount, item count and a horizontal strip
 * of product images in each row. Every bind rebuilds the image strip: it sets a horizontal
 * LinearLayoutManager on the row's nested RecyclerView and a new MyOrderImgAdapter over the
 * order's product list, using an empty list when that list is null. refresh replaces the rows with
 * a new page and add appends one. A tap reports the row position through onItemClickListener.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.OrderBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：订单号、时间、状态、支付方式、金额、件数和商品图片。
 * The adapter keeps its own copy of the rows, so the screen's click-lookup list can be cleared and
 * refilled beside it without doubling rows.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only refresh and add change this list, so it always holds exactly the pages this adapter was
     * given.
     */
    private List<OrderBean.Data.OrderData> list;
    private onItemClickListener onItemClickListener;

    public OrderAdapter(List<OrderBean.Data.OrderData> list) {
        this.list = new ArrayList<>(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyView mHolder = (MyView) holder;
        OrderBean.Data.OrderData data = list.get(position);
        mHolder.orderId.setText("订单号：" + StringUtil.setIsEmpty(data.orderNumber));
        mHolder.time.setText(StringUtil.setIsEmpty(data.tradeTime));
        mHolder.status.setText(StringUtil.setIsEmpty(data.status));
        // StringUtil.setIsEmptyResult is given epayType first, with payType as its alternative,
        // and the value it picks is then passed through setIsEmpty.
        mHolder.payType.setText(StringUtil.setIsEmpty(StringUtil.setIsEmptyResult(data.epayType, data.payType)));
        mHolder.money.setText("￥" + StringUtil.setIsEmptyResult(data.tradeAmt, "0.00"));
        mHolder.num.setText("共" + StringUtil.setIsEmptyResult(data.originCount, "0") + "件");
        // A new layout manager and image adapter are set on every bind because the nested
        // RecyclerView is recycled with its row and would otherwise still show the previous
        // order's images.
        mHolder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mHolder.recyclerView.setAdapter(new MyOrderImgAdapter(holder.itemView.getContext(),
                data.mOriginLists == null ? new ArrayList<OrderBean.Data.OrderData.OriginList>() : data.mOriginLists));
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

    /** 换成新的一页 */
    public void refresh(List<OrderBean.Data.OrderData> list) {
        // Copies the incoming page, so later changes to the caller's list do not reach the rows.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** 追加一页 */
    public void add(List<OrderBean.Data.OrderData> list) {
        // Appends to the adapter's own copy and never touches the caller's list; rows already
        // shown keep their positions.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Passing null stops taps from being reported.
     */
    public void setOnItemClickItem(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    static class MyView extends RecyclerView.ViewHolder {
        private TextView orderId, time, status, payType, money, num;
        private RecyclerView recyclerView;

        MyView(View itemView) {
            super(itemView);
            orderId = (TextView) itemView.findViewById(R.id.tv_orderid);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            status = (TextView) itemView.findViewById(R.id.tv_status);
            payType = (TextView) itemView.findViewById(R.id.tv_pay_type);
            money = (TextView) itemView.findViewById(R.id.tv_money);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_img);
        }
    }
}
