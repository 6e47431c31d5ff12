/*
 * Shows each inspection target line with a checkbox and a photo button, in one of two modes: type
 * 0 lets the user tick targets and pick photos, and type 1 is read-only. Ticks are written
 * straight into each Lines object's enable field, so the caller reads the result back through
 * getStrings. In type 0 the photo counts come from selectListMap, which the caller keys by line
 * pkey and passes in through setSelectListMap. A photo button tap only reports the position;
 * picking the photos is left to the caller.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.InspectionImplementDetails;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 逐项巡查的指标。type 0 可勾选指标（写在 enable 上），点"拍照"给该项选照片；
 * type 1 只读，点"照片"看已传的照片。
 */
public class InspectionImplementDetailsAdapter extends RecyclerView.Adapter<InspectionImplementDetailsAdapter.ViewHolder> {
    private ArrayList<InspectionImplementDetails.Lines> strings;
    private final int type;
    /**
     * Starts empty, so a type 0 bind before setSelectListMap shows the "拍照" label. It may also be
     * set to null, which the bind tolerates.
     */
    private HashMap<Integer, List<LocalMedia>> selectListMap = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    public InspectionImplementDetailsAdapter(ArrayList<InspectionImplementDetails.Lines> list, int type) {
        strings = list;
        this.type = type;
    }

    public ArrayList<InspectionImplementDetails.Lines> getStrings() {
        return strings;
    }

    public void refresh(ArrayList<InspectionImplementDetails.Lines> list) {
        strings = list;
        notifyDataSetChanged();
    }

    /**
     * 各指标已选的照片（按指标 pkey），只用来显示张数
     */
    public void setSelectListMap(HashMap<Integer, List<LocalMedia>> map) {
        selectListMap = map;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspection_implement_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final InspectionImplementDetails.Lines l = strings.get(position);
        holder.name.setText(l.targetName);
        // The old listener must be removed before setChecked. Otherwise a recycled holder would
        // write the new line's state into the enable field of the line it showed before.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(l.enable);
        // In type 1 the checkbox still reflects enable but cannot be toggled, so its listener
        // never fires from user input.
        holder.check.setEnabled(type == 0);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                l.enable = isChecked;
            }
        });
        if (type == 0) {
            List<LocalMedia> picked = selectListMap == null ? null : selectListMap.get(l.pkey);
            // Example: no entry or an empty list shows "拍照", while three picked items show "照片3张".
            holder.photo.setText(picked == null || picked.isEmpty() ? "拍照" : "照片" + picked.size() + "张");
            holder.photo.setVisibility(View.VISIBLE);
        } else {
            int n = l.urls == null ? 0 : l.urls.size();
            holder.photo.setText("照片" + n + "张");
            // Read-only lines with no urls hide the button, so a type 1 tap only happens when
            // there is at least one photo.
            holder.photo.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
        }
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView name, photo;

        ViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.check);
            name = view.findViewById(R.id.name);
            photo = view.findViewById(R.id.photo);
        }
    }
}
