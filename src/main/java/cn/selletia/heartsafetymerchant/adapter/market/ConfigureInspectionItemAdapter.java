/*
 * Lists the indicators of one inspection category. Each row has a switch showing isOpened, and the
 * name turns grey when it is off. The adapter never changes isOpened itself: tapping the switch
 * only reports the position to OnCheck, and tapping the row reports it to OnItemClickListener for
 * editing. Updating the model and rebinding the row are left to whoever handles these callbacks.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.ClassificationAndIndexOne;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

/**
 * 巡查配置里一个大类下的指标：开关是启用状态（isOpened），点开关报 OnCheck，点行报 OnItemClickListener（去编辑）
 */
public class ConfigureInspectionItemAdapter extends RecyclerView.Adapter<ConfigureInspectionItemAdapter.ViewHolder> {
    /**
     * Shared with the caller and read on each bind, so changes show after a notify call.
     */
    private final ArrayList<ClassificationAndIndexOne.ClassificationAndIndexTwo> strings;
    private OnItemClickListener mOnItemClickListener;
    private OnCheck onCheck;

    public ConfigureInspectionItemAdapter(ArrayList<ClassificationAndIndexOne.ClassificationAndIndexTwo> strings) {
        this.strings = strings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_configure_inspection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ClassificationAndIndexOne.ClassificationAndIndexTwo two = strings.get(position);
        holder.name.setText(two.name);
        holder.name.setTextColor(UIUtils.getColor(two.isOpened ? R.color.text1 : R.color.text3));
        // Sets the switch from the data without firing its change listener, so binding a recycled
        // row is not taken for a user change.
        holder.sb.setCheckedNoEvent(two.isOpened);
        // Uses a click listener rather than a change listener, so only real taps are reported. The
        // switch flips on tap while isOpened keeps its old value, until the OnCheck handler
        // changes it and the row is rebound.
        holder.sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheck != null) {
                    // position is captured at bind time, so it is only right while the list has
                    // not shifted since this row was bound.
                    onCheck.onCheck(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public interface OnCheck {
        void onCheck(int postionSon);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCheck(OnCheck listener) {
        onCheck = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        SwitchButton sb;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            sb = view.findViewById(R.id.sb);
        }
    }
}
