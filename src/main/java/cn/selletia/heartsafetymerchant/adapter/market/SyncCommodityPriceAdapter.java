/*
 * Shows one switch per CommodityPrice, and each switch's checked state is bound from the model's
 * enable field. A tap never changes the model: the handler snaps the switch back to enable and
 * hands the row position to the OnClickItem listener. A new state appears only after the caller
 * updates enable and calls refresh, which rebinds every switch.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.market.CommodityPrice;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

/**
 * 采价同步开关：每个商品一个开关，显示 enable；点开关交给调用者去请求，成功后由调用者改 enable 再刷新
 */
public class SyncCommodityPriceAdapter extends RecyclerView.Adapter<SyncCommodityPriceAdapter.ViewHolder> {

    private ArrayList<CommodityPrice> list;
    private OnClickItem onClickItem;

    public SyncCommodityPriceAdapter(ArrayList<CommodityPrice> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sync_commodity_price, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CommodityPrice c = list.get(position);
        holder.goodsName.setText(c.goodsName);
        // Set without an event, so that binding a reused row does not count as a user toggle.
        holder.sb.setCheckedImmediatelyNoEvent(c.enable);
        // the bound position: inside an XRecyclerView the holder's adapter position counts its header
        holder.sb.setTag(position);
        holder.sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = (Integer) v.getTag();
                // 开关先回到原状态，等请求成功再由列表刷新
                holder.sb.setCheckedImmediatelyNoEvent(list.get(p).enable);
                if (onClickItem != null) {
                    onClickItem.onClickItem(p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference and redraws every row, which rebinds each switch from its enable
     * value.
     */
    public void refresh(ArrayList<CommodityPrice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView goodsName;
        SwitchButton sb;

        ViewHolder(View view) {
            super(view);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            sb = (SwitchButton) view.findViewById(R.id.sb);
        }
    }
}
