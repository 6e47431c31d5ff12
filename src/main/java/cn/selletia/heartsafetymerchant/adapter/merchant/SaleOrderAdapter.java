/*
 * Lists sale orders, each with creation time, device number, goods count, total and a horizontal
 * strip of photos drawn by a nested SaleOrderImgAdapter. With type 1 each row also has a check
 * icon that toggles the order's pkey in checkMap, redraws the list and then tells the OnClickItem
 * listener; with type 2 the icon is hidden. Callers read the selection through getCheckMap, which
 * returns the adapter's own map, so later toggles show up in it.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.SaleTradeLineBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 称交易订单：type 1 未出库（可勾选，勾选的 pkey 记在 checkMap），type 2 已出库（无勾选框）
 */
public class SaleOrderAdapter<T> extends BaseAdapter<T> {
    private final int type;
    /**
     * Keyed by "" + pkey; only the keys matter and every stored value is an empty string. Nothing
     * here clears it, so an entry stays until its order is tapped again, even if that order leaves
     * the list.
     */
    private HashMap<String, String> checkMap = new HashMap<>();
    private OnClickItem onClickItem;

    public SaleOrderAdapter(List<T> list, int type) {
        mDataList = list;
        this.type = type;
    }

    /** 已勾选的订单，键为 pkey */
    public HashMap<String, String> getCheckMap() {
        return checkMap;
    }

    /** 勾选变化后回调 */
    public void setOnClickItemListener(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sale_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        final SaleTradeLineBean bean = (SaleTradeLineBean) mDataList.get(position);
        holder.time.setText(StringUtil.setIsEmpty(bean.tradeCreatedTime));
        holder.device.setText("地秤编号：" + StringUtil.setIsEmpty(bean.deviceNumber));
        holder.num.setText("共" + StringUtil.setIsEmptyResult(bean.goodsNum, "0") + "件商品");
        holder.price.setText("￥" + StringUtil.setIsEmptyResult(bean.tradeAmt, "0.00"));
        // Layout manager and photo adapter are rebuilt on every bind, so a recycled holder never
        // keeps another order's photos; a null photos list is replaced by an empty one.
        holder.photos.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.photos.setAdapter(new SaleOrderImgAdapter(holder.itemView.getContext(), bean.photos == null ? new ArrayList<String>() : bean.photos));
        if (type == 1) {
            holder.check.setVisibility(View.VISIBLE);
            // The icon is derived from checkMap at each bind, which is why a toggle calls
            // notifyDataSetChanged instead of changing this view directly.
            holder.check.setImageResource(checkMap.containsKey("" + bean.pkey) ? R.mipmap.check : R.mipmap.uncheck);
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns the stored value, which is always "" for a present key, so
                    // null means the order was not checked: the first tap adds the pkey, the
                    // second removes it.
                    if (checkMap.remove("" + bean.pkey) == null) {
                        checkMap.put("" + bean.pkey, "");
                    }
                    notifyDataSetChanged();
                    // The listener runs after the map update, so it already sees the new
                    // selection.
                    if (onClickItem != null) {
                        onClickItem.onClickItem(position);
                    }
                }
            });
        } else {
            // Visibility is set in both branches because holders are reused across rows.
            holder.check.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new MyOnClick(position));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.device)
        TextView device;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.photos)
        RecyclerView photos;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
