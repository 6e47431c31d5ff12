/*
 * Shows the icons of an online order's shops as image-only RecyclerView rows using
 * item_my_order_img. Each row loads one Shops entry's icon from the image host. The list is held
 * by reference: addItem appends to the caller's list, upData replaces it, and both rebind every
 * row. MyOnClick forwards a fixed index to the OnClickItem stored by setOnClickItem.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.OrderOnlineBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderOnLineImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private Map<String, String> map = new HashMap<>();
    private List<OrderOnlineBean.Data.OrderDetails.Shops> list;
    private OnClickItem onClickItem;

    public OrderOnLineImgAdapter(Context context, List<OrderOnlineBean.Data.OrderDetails.Shops> maternalDiets) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = maternalDiets;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_my_order_img, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView mHolder = (MyView) holder;
        // There is no full-URL check here: the icon is always appended to the host, so "/s/1.png"
        // loads host + "/s/1.png".
        mHolder.img_my_head.setImageURI("https://www.shop-images.example" + list.get(position).icon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only img_my_head is looked up from the row layout; the remaining fields are left null.
     */
    public static class MyView extends RecyclerView.ViewHolder {
        private SimpleDraweeView img_my_head;
        private TextView time;
        private TextView status;
        private TextView money;
        private TextView num;
        private RecyclerView recyclerView;
        private TextView CompletedOrderid;

        public MyView(View itemView) {
            super(itemView);
            img_my_head = (SimpleDraweeView) itemView.findViewById(R.id.img_my_head);
        }
    }

    /**
     * Appends into the caller's list itself, then redraws all rows.
     */
    public void addItem(List<OrderOnlineBean.Data.OrderDetails.Shops> weekDiet) {
        this.list.addAll(weekDiet);
        notifyDataSetChanged();
    }

    /**
     * Swaps the reference, so later addItem calls append to this new list.
     */
    public void upData(List<OrderOnlineBean.Data.OrderDetails.Shops> weekDiet) {
        this.list = weekDiet;
        notifyDataSetChanged();
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Sends the index given at construction to onClickItem, but only when a listener has been set.
     */
    class MyOnClick implements View.OnClickListener {
        Intent intent = null;
        private int i;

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
}
