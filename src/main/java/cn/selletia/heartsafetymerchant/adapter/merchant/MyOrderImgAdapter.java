/*
 * Shows order item photos as image-only RecyclerView rows built from item_my_order_img. Each row
 * binds one OriginList entry's photo, taking it as a full URL when it contains "http" and
 * otherwise prefixing the image host. The list is held by reference: addItem appends to the
 * caller's list, upData swaps in another, and both rebind every row. MyOnClick forwards a fixed
 * index to the OnClickItem set through setOnClickItem.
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
import cn.selletia.heartsafetymerchant.model.merchant.OrderBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private Map<String,String> map=new HashMap<>();
    private List<OrderBean.Data.OrderData.OriginList> list;
    private OnClickItem onClickItem;
    public MyOrderImgAdapter(Context context, List<OrderBean.Data.OrderData.OriginList> maternalDiets) {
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
        if (!StringUtil.isEmpty(list.get(position).photo) && list.get(position).photo.contains("http")){
            mHolder.img_my_head.setImageURI(list.get(position).photo);
        }else{
            mHolder.img_my_head.setImageURI("https://www.shop-images.example" + list.get(position).photo);
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only img_my_head is looked up. The other fields stay null, so binding code may touch only
     * the image.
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
            img_my_head=(SimpleDraweeView)itemView.findViewById(R.id.img_my_head);
        }
    }

    /**
     * Appends into the list passed to the constructor or to upData, so the caller's list grows
     * too.
     */
    public void addItem(List<OrderBean.Data.OrderData.OriginList> weekDiet) {
        this.list.addAll(weekDiet);
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference without copying; later changes to the passed list show up after the
     * next notify.
     */
    public void upData(List<OrderBean.Data.OrderData.OriginList> weekDiet) {
        this.list = weekDiet;
        notifyDataSetChanged();
    }
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * The index is fixed when the listener is created, and nothing is sent when no OnClickItem has
     * been set.
     */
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
}
