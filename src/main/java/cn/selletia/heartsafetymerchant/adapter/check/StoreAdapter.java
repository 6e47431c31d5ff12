/*
 * Lists stores as "name-booth" rows and reports taps by row position to one optional listener. The
 * adapter itself is the click listener for every row view. Each bind stores the row's position as
 * the view tag, and onClick reads that tag back before calling onItemClick.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.StoreBean;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.Holder> implements View.OnClickListener {
    private StoreBean mStoreBean;

    public StoreAdapter(StoreBean storeBean) {
        mStoreBean = storeBean;
    }

    @Override
    public StoreAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_name, null);
        // One listener instance serves all rows, so rows are told apart only through the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return new StoreAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The position is boxed as an Integer tag, and onClick unboxes it with the (int) cast, so
        // the tag must stay an integer.
        holder.itemView.setTag(position);
        holder.mTvStoreName.setText(mStoreBean.mStoreInfos.get(position).name + "-" + mStoreBean.mStoreInfos.get(position).booth);
    }

    @Override
    public int getItemCount() {
        return mStoreBean.mStoreInfos.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_store_name)
        TextView mTvStoreName;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick((int) view.getTag());
        }
    }

    private onItemClickListener mOnItemClickListener;
    public void setOnItemClickItem(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
