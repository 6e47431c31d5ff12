/*
 * Shows trade totals in a RecyclerView, one row per TradeTotalRecord.Content with its date and
 * amount. The adapter holds the list it was given, not a copy, so add appends into the caller's
 * list while refresh swaps in a new one; both redraw every row. Each row's position is stored as a
 * view tag in onBindViewHolder and read back in onClick to report taps to the registered listener.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.TradeTotalRecord;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ATurnoverAdapter extends RecyclerView.Adapter<ATurnoverAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Replaced by the constructor argument; getStrings returns and add grows this same list
     * object.
     */
    private ArrayList<TradeTotalRecord.Content> strings = new ArrayList<>();
    private RequestOptions options;

    public ArrayList<TradeTotalRecord.Content> getStrings() {
        return strings;
    }

    public ATurnoverAdapter(ArrayList<TradeTotalRecord.Content> strings) {
        this.strings = strings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_aturnover_item, viewGroup, false);
        // The adapter itself handles every row click; the row's position comes from the tag set at
        // bind time.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reset on every bind so a recycled row reports its current position, not the one it was
        // created for.
        holder.itemView.setTag(position);
        holder.tv_time.setText(strings.get(position).tradeDate);
        // Concatenating with "" turns the amount into a String before it is shown.
        holder.amt.setText(strings.get(position).tradeAmt+"");
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView tv_time;
        @BindView(R.id.amt)
        TextView amt;
        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onClick(View v) {
        // Taps are ignored until setOnItemClickListener has been called.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }

    }

    // 添加
    public void add(ArrayList<TradeTotalRecord.Content> strings) {
        // Adds into the held list, which is the caller's own list from the constructor or refresh,
        // so that list changes too.
        this.strings.addAll(strings);
        notifyDataSetChanged();
    }


    // 刷新
    public void refresh(ArrayList<TradeTotalRecord.Content> strings) {
        this.strings = strings;
        notifyDataSetChanged();
    }

    //设置接口的回调监听
    public void setOnItemClickListener(ATurnoverAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
