/*
 * Lists goods names from TraceGoodsBean.Result entries, one rv_item_traceinfo row each, and
 * reports taps by position. The adapter is itself the click listener for every row.
 * onCreateViewHolder attaches it once per view, and onBindViewHolder stores the current position
 * in the row's tag. onClick reads that tag back and hands it to the onItemClickListener.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.TraceGoodsBean;

import java.util.List;

public class TraceGoodsAdapter extends RecyclerView.Adapter<TraceGoodsAdapter.ViewHolder> implements View.OnClickListener {
    private List<TraceGoodsBean.Result> mResultList;
    private onItemClickListener mOnItemClickListener;

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public TraceGoodsAdapter(List<TraceGoodsBean.Result> results) {
        mResultList = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_traceinfo, parent, false);
        // Attached once per created view, not per bind; the position comes from the tag, so a
        // recycled view reports its latest binding.
        view.setOnClickListener(this);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A boxed Integer, read back by the cast in onClick: binding position 3 makes a later tap
        // call onItemClick(3).
        holder.itemView.setTag(position);
        holder.mTvTraceinfo.setText(mResultList.get(position).goodsName);
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    public void setOnItemClickListener(onItemClickListener li) {
        mOnItemClickListener = li;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_traceinfo)
        TextView mTvTraceinfo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
