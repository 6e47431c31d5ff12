/*
 * Lists the line items of an order, one row per OriginList entry, using the item_order_details
 * layout. Each row shows the photo, name, weight, unit price as price/uom, and the line total
 * after a yuan sign. The photo follows the same rule as the other order adapters: full URLs
 * containing "http" are used directly, and anything else is appended to the image host. addItem
 * and upData change the held list and redraw every row.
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

import java.util.List;

public class OrderUplineDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<OrderBean.Data.OrderData.OriginList> list;
    private OnClickItem onClickItem;

    public OrderUplineDetailsAdapter(Context context, List<OrderBean.Data.OrderData.OriginList> maternalDiets) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = maternalDiets;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_order_details, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView mHolder = (MyView) holder;
        mHolder.name.setText(list.get(position).name);
        mHolder.weight.setText(list.get(position).weight);
        // For example, price "12.5" with uom "kg" shows "12.5/kg"; both values are shown as given,
        // with no formatting.
        mHolder.money.setText(list.get(position).price + "/" + list.get(position).uom);
        mHolder.moneyAll.setText("\uFFE5" + list.get(position).amt);
        if (!StringUtil.isEmpty(list.get(position).photo) && list.get(position).photo.contains("http")){
            mHolder.image.setImageURI(list.get(position).photo);
        }else{
            mHolder.image.setImageURI("https://www.shop-images.example" + list.get(position).photo);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * All five row views are looked up once per holder, so each bind only sets text and image.
     */
    public static class MyView extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView name;
        private TextView weight;
        private TextView money;
        private TextView moneyAll;

        public MyView(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            weight = (TextView) itemView.findViewById(R.id.weight);
            money = (TextView) itemView.findViewById(R.id.money);
            moneyAll = (TextView) itemView.findViewById(R.id.moneyAll);
        }
    }

    /**
     * Appends to the list shared with the caller, so both see the new entries.
     */
    public void addItem(List<OrderBean.Data.OrderData.OriginList> weekDiet) {
        this.list.addAll(weekDiet);
        notifyDataSetChanged();
    }

    /**
     * Takes the new list by reference; the old list is no longer read.
     */
    public void upData(List<OrderBean.Data.OrderData.OriginList> weekDiet) {
        this.list = weekDiet;
        notifyDataSetChanged();
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Carries its row index from construction and passes it to onClickItem when one is set.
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
