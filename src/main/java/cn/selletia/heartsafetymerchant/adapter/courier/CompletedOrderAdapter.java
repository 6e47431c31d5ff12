/*
 * Shows completed courier orders in a RecyclerView, one row per order detail. The adapter holds
 * the caller's list, and each bind copies that row's order number, weight, address, two times and
 * runhour progress into views that MyView looked up once. Callers use addItem to append a page of
 * rows or upData to replace the whole list, and each redraws every row.
 */
package cn.selletia.heartsafetymerchant.adapter.courier;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.courier.CourierOrderBean;
import cn.selletia.heartsafetymerchant.widget.CustomCircleProgressBar;

import java.util.List;

public class CompletedOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;

    private OnClickItem onClickItem;

    private Context context;

    /**
     * Backing rows. Held by reference rather than copied, so it must be non-null before the first
     * getItemCount call.
     */
    private List<CourierOrderBean.Data.OrderDetails> list;

    public CompletedOrderAdapter(Context context, List<CourierOrderBean.Data.OrderDetails> list) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it, because the RecyclerView attaches rows itself.
        View view = mLayoutInflater.inflate(R.layout.item_completed_order, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast always holds, because onCreateViewHolder builds a MyView for every view type.
        final MyView mHolder = (MyView) holder;
        // Each setter reads the row again with list.get(position), so all six views show the same
        // order.
        mHolder.am_progressbar_two.setProgress(list.get(position).runhour);
        mHolder.orderid.setText(list.get(position).orderNumber);
        mHolder.weight.setText(list.get(position).weight);
        mHolder.address.setText(list.get(position).addr);
        mHolder.time1.setText(list.get(position).dtime);
        mHolder.time2.setText(list.get(position).ctime);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends into the list this adapter already holds, which may be the caller's own list, then
     * redraws all rows.
     */
    public void addItem(List<CourierOrderBean.Data.OrderDetails> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list reference. Later addItem calls append to this new list, not the old one.
     */
    public void upData(List<CourierOrderBean.Data.OrderDetails> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    class MyOnClick implements View.OnClickListener {
        private int i;
        Intent intent = null;

        MyOnClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            if (onClickItem != null) {
                onClickItem.onClickItem(i);
            }
            switch (v.getId()) {

            }
        }
    }


    public static class MyView extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        private TextView orderid, weight, address, time1, time2;
        private CustomCircleProgressBar am_progressbar_two;

        /**
         * Finds each child view once per holder so that binding does no view lookups.
         */
        public MyView(View itemView) {
            super(itemView);

            orderid = (TextView) itemView.findViewById(R.id.orderid);
            am_progressbar_two = (CustomCircleProgressBar) itemView.findViewById(R.id.am_progressbar_two);
            weight = (TextView) itemView.findViewById(R.id.weight);
            address = (TextView) itemView.findViewById(R.id.address);
            time1 = (TextView) itemView.findViewById(R.id.time1);
            time2 = (TextView) itemView.findViewById(R.id.time2);
        }
    }
}
