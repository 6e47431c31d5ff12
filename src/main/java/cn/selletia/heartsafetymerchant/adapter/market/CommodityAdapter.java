/*
 * Lists commodities grouped under initial-letter headers and lets the user pick at most one. The
 * selection sits in map, keyed by the string form of Pkey. A tap clears the map and puts the
 * tapped item back unless it was already selected, so tapping the selected item deselects it.
 * Callers read the choice through getMap. refresh swaps the list and drops the selection.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.Commodity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 检测商品选择：按首字母分组，单选；选中的商品放在 map 里（key 为 pkey），再点一次取消
 */
public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.ViewHolder> {

    private ArrayList<Commodity> list;
    /**
     * Holds zero or one entry. getMap hands out this same map, not a copy.
     */
    private Map<String, Commodity> map = new HashMap<>();

    public CommodityAdapter(ArrayList<Commodity> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Commodity c = list.get(position);
        // A header shows on row 0 and wherever the letter differs from the previous row, so
        // grouping relies on the list being sorted by character. Example: letters A, A, B put
        // headers on rows 0 and 2.
        boolean first = position == 0 || !String.valueOf(c.character).equals(list.get(position - 1).character);
        holder.character.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.character.setText(c.character);
        holder.name.setText(c.name);
        // Concatenation turns Pkey into the string key that map and the selected-icon check both
        // use.
        final String key = "" + c.Pkey;
        holder.check.setImageResource(map.containsKey(key) ? R.mipmap.icon_select_gou : R.mipmap.icon_unselect_gou);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = map.containsKey(key);
                // Clearing before the put is what keeps at most one item selected.
                map.clear();
                if (!selected) {
                    map.put(key, c);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void refresh(ArrayList<Commodity> list) {
        this.list = list;
        // The old selection is dropped, because its key may not belong to any item in the new
        // list.
        map.clear();
        notifyDataSetChanged();
    }

    public Map<String, Commodity> getMap() {
        return map;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView character, name;
        ImageView check;
        View item;

        ViewHolder(View view) {
            super(view);
            character = (TextView) view.findViewById(R.id.character);
            name = (TextView) view.findViewById(R.id.name);
            check = (ImageView) view.findViewById(R.id.check);
            item = view.findViewById(R.id.item);
        }
    }
}
