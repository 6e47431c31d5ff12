/*
 * Shows merchants with a picture and display name. The letter header appears only on the first of
 * several consecutive rows that share a character, so the groups come out right only if the list
 * is already ordered by letter. Clicks report the row position through one listener shared by all
 * rows, which reads the position tag set at bind time.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.MerchantInfos;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 商户列表：按首字母分组，每组第一行显示字母
 */
public class MerchantListAdapter extends RecyclerView.Adapter<MerchantListAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<MerchantInfos.Lb> items;
    private OnItemClickListener mOnItemClickListener;

    public MerchantListAdapter(ArrayList<MerchantInfos.Lb> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_list, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        MerchantInfos.Lb lb = items.get(position);
        // A header shows at position 0 and wherever a row's character differs from the row above.
        // For example, characters A, A, B give headers on rows 0 and 2.
        boolean first = position == 0 || !String.valueOf(lb.character).equals(items.get(position - 1).character);
        // Visibility is set both ways because a recycled row may come from a header row.
        holder.character.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.character.setText(lb.character);
        holder.name.setText(lb.displayinfo);
        // Every bind loads the current row's picture into the image view, so a recycled row is
        // given its new merchant's image.
        Glide.with(holder.itemView.getContext()).load(lb.picture).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void refresh(ArrayList<MerchantInfos.Lb> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView character;
        ImageView img;
        TextView name;

        ViewHolder(View view) {
            super(view);
            character = (TextView) view.findViewById(R.id.character);
            img = (ImageView) view.findViewById(R.id.img);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
