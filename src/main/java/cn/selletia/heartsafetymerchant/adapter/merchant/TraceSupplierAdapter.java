/*
 * Shows TraceSupplierBean.VendorInfo rows with name, manager and phone. The adapter itself is the
 * click listener of every item view: onCreateViewHolder attaches it once, onBindViewHolder stores
 * the row's position in the view's tag, and onClick reads that tag back for the registered
 * listener.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.TraceSupplierBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * Lists trace suppliers by name and reports item clicks by position.
 */
public class TraceSupplierAdapter extends RecyclerView.Adapter<TraceSupplierAdapter.ViewHolder> implements View.OnClickListener {
    private List<TraceSupplierBean.VendorInfo> mResultList;
    private Context mContext;
    private onItemClickListener mOnItemClickListener;

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public TraceSupplierAdapter(List<TraceSupplierBean.VendorInfo> results, Context context) {
        mResultList = results;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_trace_supplier, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tag is refreshed on every bind, so after recycling it holds the row the view now
        // shows; onClick unboxes it as an Integer.
        holder.itemView.setTag(position);
        TraceSupplierBean.VendorInfo vendorInfo = mResultList.get(position);
        holder.mTvName.setText(vendorInfo.vendorName);
        holder.mTvManager.setText("负责人：" + StringUtil.setIsEmpty(vendorInfo.manager));
        holder.mTvTel.setText("联系电话：" + StringUtil.setIsEmpty(vendorInfo.tel));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mResultList == null ? 0 : mResultList.size();
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until setOnItemClickListener has been called.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    public void setOnItemClickListener(onItemClickListener li) {
        mOnItemClickListener = li;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView mTvName;
        @BindView(R.id.manager)
        TextView mTvManager;
        @BindView(R.id.tel)
        TextView mTvTel;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
