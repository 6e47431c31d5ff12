/*
 * Shows the merchants already chosen for a new inspection, one name per row. Tapping a row removes
 * that merchant from the shared list and animates the removal, then tells the caller the removed
 * index so it can update the count. The list is mutated in place, so the caller's own list
 * reflects the removal.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.Merchant;

import java.util.List;

/**
 * 新增巡查里已选的商户：点一个即把它移出所选（带移除动画），然后通知页面更新人数
 */
public class MerchantItemAdapter extends RecyclerView.Adapter<MerchantItemAdapter.ViewHolder> {
    /**
     * Shared with the caller; a click removes from this exact list.
     */
    private List<Merchant> list;
    private OnItemClickListener onItemClickListener;

    public MerchantItemAdapter(List<Merchant> list) {
        this.list = list;
    }

    public void refresh(List<Merchant> newList) {
        list = newList;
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.name.setText(list.get(position).name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because
                // notifyItemRemoved does not rebind the rows below. For example, after index 0 is
                // removed, the row formerly at index 2 now reports 1.
                int p = holder.getAdapterPosition();
                // A holder whose row is already being removed has no position, so a second tap
                // during the animation is ignored.
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                // The removal must come before notifyItemRemoved so the item count already matches
                // when the animation starts.
                list.remove(p);
                notifyItemRemoved(p);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
