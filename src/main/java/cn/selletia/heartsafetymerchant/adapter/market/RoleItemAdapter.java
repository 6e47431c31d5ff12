/*
 * Lists role codes and shows each one's display name from RolelType. The row whose code equals the
 * role passed in is marked with the theme color and a visible check image. The list and the
 * current role are fixed at construction. A click reports the row index, so the caller can read
 * the chosen code from the same list.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.enum1.RolelType;

import java.util.ArrayList;

/**
 * 角色选择列表：roles 是 RolelType 常量名（如 "MERCHANT"），显示其中文名；与 role 相同的一行标为当前角色。
 */
public class RoleItemAdapter extends RecyclerView.Adapter<RoleItemAdapter.ViewHolder> {

    private final ArrayList<String> roles;
    private final String role;
    private OnItemClickListener onItemClickListener;

    public RoleItemAdapter(ArrayList<String> roles, String role) {
        this.roles = roles;
        this.role = role;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String r = roles.get(position);
        // Defaults to the raw code, so a string that matches no RolelType constant is shown as is.
        String name = r;
        // Matches on the enum constant name. Names are unique, so at most one constant matches,
        // even though the loop does not stop early.
        for (RolelType type : RolelType.values()) {
            if (type.name().equals(r)) {
                name = type.getName();
            }
        }
        // Called on the list entry, so entries must not be null. A null role simply marks no row.
        boolean current = r.equals(role);
        holder.name.setText(name);
        holder.name.setTextColor(holder.itemView.getResources().getColor(current ? R.color.theme : R.color.text1));
        // INVISIBLE rather than GONE keeps the image's space, so names line up whether or not the
        // row is the current one.
        holder.select.setVisibility(current ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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
        return roles.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView select;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            select = (ImageView) view.findViewById(R.id.img_select);
        }
    }
}
