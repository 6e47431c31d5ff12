/*
 * Lists the goods of one online order's details, each row showing the goods image, name, unit
 * price with unit, and quantity. The list is fixed at construction, with null taken as an empty
 * list, and there are no update methods and no click handling. Images load into Fresco
 * SimpleDraweeViews, either from the goods' own URL or from a path joined to the image host.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.OrderOnlineDetailsBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上订单详情的商品行：图片、名称、单价/单位和购买数量。
 */
public class OrderOnLineDetailsImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OrderOnlineDetailsBean.Data.Shops> list;

    public OrderOnLineDetailsImgAdapter(List<OrderOnlineDetailsBean.Data.Shops> list) {
        // Null becomes an empty list, so getItemCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<OrderOnlineDetailsBean.Data.Shops>() : list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_online_details, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView mHolder = (MyView) holder;
        OrderOnlineDetailsBean.Data.Shops shops = list.get(position);
        // Same rule as the other order image adapters: a full URL is used as given, a path goes on
        // the image host.
        if (!StringUtil.isEmpty(shops.icon) && shops.icon.contains("http")) {
            // Any icon that contains "http" anywhere, not only as a prefix, is used unchanged as
            // the image URI.
            mHolder.image.setImageURI(shops.icon);
        } else {
            mHolder.image.setImageURI("https://www.shop-images.example" + shops.icon);
        }
        mHolder.name.setText(StringUtil.setIsEmpty(shops.goodsName));
        // The slash is always added, whatever uom holds; price "12.50" with uom "斤" reads
        // "￥12.50/斤".
        mHolder.money.setText("￥" + StringUtil.setIsEmptyResult(shops.price, "0.00") + "/" + StringUtil.setIsEmptyResult(shops.uom, ""));
        // Quantity reads as "x" followed by num, for example "x2", with "0" as the alternative.
        mHolder.num.setText("x" + StringUtil.setIsEmptyResult(shops.num, "0"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyView extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView name, money, num;

        MyView(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            money = (TextView) itemView.findViewById(R.id.money);
            num = (TextView) itemView.findViewById(R.id.num);
        }
    }
}
