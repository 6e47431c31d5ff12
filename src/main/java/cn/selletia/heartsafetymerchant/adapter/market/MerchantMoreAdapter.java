/*
 * Multi-select merchant list where the selection lives in a map keyed by the merchant's pkey as a
 * string. The adapter holds the caller's map, so selections made here are visible to the caller at
 * once and survive filtering. Each bind collapses or expands the row through
 * MerchantAdapter.setShow and ticks the checkbox when the row's key is in the map. A tap toggles
 * that key, and clearMap empties the shared map and redraws.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.Merchant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商户多选列表：已选的商户按 pkey 存在 map 里（与调用方共用这个 map），点一行即选中或取消。
 * isShow 为 false 的行（搜索未命中）隐藏，但已选的仍留在 map 中。
 */
public class MerchantMoreAdapter extends RecyclerView.Adapter<MerchantMoreAdapter.ViewHolder> {

    private final ArrayList<Merchant> list;
    /**
     * The same instance as the caller's, never copied, so clearMap clears it for both sides.
     */
    private final HashMap<String, Merchant> map;

    public MerchantMoreAdapter(ArrayList<Merchant> list, HashMap<String, Merchant> map) {
        this.list = list;
        this.map = map;
    }

    public Map<String, Merchant> getMap() {
        return map;
    }

    /**
     * 清空全部选择
     */
    public void clearMap() {
        map.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_more, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Merchant m = list.get(position);
        MerchantAdapter.setShow(holder.itemView, m.isShow);
        holder.name.setText(m.name);
        holder.booth.setText(m.booth);
        // The key is pkey converted to text, e.g. 42 becomes "42", and it must match the form used
        // when the entry is inserted.
        holder.check.setChecked(map.containsKey(m.pkey + ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Merchant merchant = list.get(position);
                String key = merchant.pkey + "";
                // This is a toggle: a second tap on the same merchant removes it from the
                // selection.
                if (map.containsKey(key)) {
                    map.remove(key);
                } else {
                    map.put(key, merchant);
                }
                notifyItemChanged(position + 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView name, booth;

        ViewHolder(View view) {
            super(view);
            check = (CheckBox) view.findViewById(R.id.check);
            name = (TextView) view.findViewById(R.id.tv_name);
            booth = (TextView) view.findViewById(R.id.tv_booth);
        }
    }
}
