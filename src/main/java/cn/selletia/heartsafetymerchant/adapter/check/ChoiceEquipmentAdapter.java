/*
 * Lets the user tick devices in a list. The ticked set is a map from deviceId to device that
 * outlives paging and refreshes, so every bind redraws the check boxes from that map. The map
 * passed to the constructor is the one that gets filled, so a caller can pass in earlier choices
 * and read the result back through getMap. The row and its check box both run the same toggle,
 * which then reports the position.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.MerchantDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择报修设备：点一行选中或取消，选中的设备按 deviceId 记在 map 里。isMerchant 为 1 时行上还显示所属商户。
 */
public class ChoiceEquipmentAdapter extends RecyclerView.Adapter<ChoiceEquipmentAdapter.ViewHolder> {
    private ArrayList<MerchantDevice.Devices> list;
    /**
     * Keyed by deviceId, so two devices with the same id share one tick. A device counts as
     * checked exactly when its id is a key here.
     */
    private HashMap<String, MerchantDevice.Devices> map;
    private int isMerchant;
    private OnItemClickListener mOnItemClickListener;

    public ChoiceEquipmentAdapter(ArrayList<MerchantDevice.Devices> list, HashMap<String, MerchantDevice.Devices> map, int isMerchant) {
        this.list = list;
        // A null map starts with an empty selection.
        this.map = map == null ? new HashMap<String, MerchantDevice.Devices>() : map;
        this.isMerchant = isMerchant;
    }

    /**
     * 复制一份，调用方之后再改自己的列表不会影响这里
     */
    public void refresh(ArrayList<MerchantDevice.Devices> list) {
        // Because refresh stores a copy, later appends made through add never change the caller's
        // list.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is held now: the list passed to the constructor, until refresh
     * first replaces it with a copy.
     */
    public void add(ArrayList<MerchantDevice.Devices> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy, so any change the caller makes shows on the next bind.
     */
    public Map<String, MerchantDevice.Devices> getMap() {
        return map;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_equipment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MerchantDevice.Devices device = list.get(position);
        holder.name.setText(device.viewName);
        // Any isMerchant value other than 1 hides the merchant line, although its text is still
        // set.
        holder.merchant.setVisibility(isMerchant == 1 ? View.VISIBLE : View.GONE);
        holder.merchant.setText(device.viewName1);
        // Set from the map rather than left to the view, because a recycled row would otherwise
        // keep the previous device's tick.
        holder.check.setChecked(map.containsKey(device.deviceId));
        // One listener serves both the row and the check box. A click on the box has already
        // toggled it, so the box is set again from the map to match.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantDevice.Devices d = list.get(position);
                // For example, a first tap on device A puts A into the map and checks the box; a
                // second tap removes A and unchecks it.
                if (map.containsKey(d.deviceId)) {
                    map.remove(d.deviceId);
                } else {
                    map.put(d.deviceId, d);
                }
                holder.check.setChecked(map.containsKey(d.deviceId));
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        };
        holder.itemView.setOnClickListener(toggle);
        holder.check.setOnClickListener(toggle);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView name, merchant;

        ViewHolder(View view) {
            super(view);
            check = (CheckBox) view.findViewById(R.id.cb_check);
            name = (TextView) view.findViewById(R.id.tv_name);
            merchant = (TextView) view.findViewById(R.id.tv_merchant);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
