/*
 * Shows goods categories as sections: each first-rank category is a header and its second-rank
 * categories are the rows under it. Tapping a header flips that section's open flag in mBooleanMap
 * and redraws the list. The per-section row count reads that flag, so a closed section with more
 * than one child shows no rows. Tapping a child reports its section and index to the listener, and
 * no section has a footer.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.recycle.OneHolder;
import cn.selletia.heartsafetymerchant.adapter.merchant.recycle.SectionedRecyclerViewAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.recycle.TwoHolder;
import cn.selletia.heartsafetymerchant.model.merchant.ShopsTypeBean;

import java.util.List;

public class ShopsListAdapter extends SectionedRecyclerViewAdapter<OneHolder, TwoHolder, RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ShopsTypeBean.OneRank> mOneRankList;
    private LayoutInflater mInflater;
    private ShopsListAdapter.OnItemClickListener onItemClickListener;

    /**
     * Keys are section indexes. A missing key reads as false, so every section starts closed.
     */
    private SparseBooleanArray mBooleanMap;//用来控制组列表项的打开与闭合

    public ShopsListAdapter(Context context, List<ShopsTypeBean.OneRank> oneRankList) {
        this.mContext = context;
        this.mOneRankList = oneRankList;
        mBooleanMap = new SparseBooleanArray();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected int getSectionCount() {
        return mOneRankList == null || mOneRankList.isEmpty() ? 0 : mOneRankList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section with 3 children shows 0 rows until it is opened, and 3 after that. A section
        // with 0 or 1 child shows them whether or not it is open.
        int count = mOneRankList.get(section).mTwoRankList.size();
        if (count > 1 && (!mBooleanMap.get(section))) {
            count = 0;
        }
        // An open section 0 keeps its full child count, the same result the rule above already
        // gives.
        if (section == 0 && mBooleanMap.get(section)) {
            count = mOneRankList.get(section).mTwoRankList.size();
        }
        return mOneRankList == null || mOneRankList.isEmpty() ? 0 : count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected OneHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new OneHolder(mInflater.inflate(R.layout.rv_item_goods_onerank, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected TwoHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new TwoHolder(mInflater.inflate(R.layout.rv_item_goods_tworank, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(final OneHolder holder, final int section) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header's listener captures its own section index, so a tap toggles only
                // that section.
                boolean isOpen = mBooleanMap.get(section);
                //标志的取反处理  控制展开与关闭
                mBooleanMap.put(section, !isOpen);
                //刷新列表数据
                notifyDataSetChanged();
            }
        });
        holder.mTvRank.setText(mOneRankList.get(section).value.name);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(TwoHolder holder, final int section, final int position) {
        holder.mTvRank.setText(mOneRankList.get(section).mTwoRankList.get(position).value.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the section and the child index within it, in OnItemClickListener's
                // argument order. A listener must be set before child rows are tapped, because it
                // is called without a null check.
                onItemClickListener.onItemClick(section, position);
            }
        });
    }


    public void setOnItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Callback for a tapped child row, taking the section index first and then the child index
     * inside that section.
     */
    public interface OnItemClickListener {
        void onItemClick(int oneRankPosition, int twoRankPosition);
    }
}
