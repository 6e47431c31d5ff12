/*
 * Drives a two-level, collapsible category editor on top of SectionedRecyclerViewAdapter: each
 * entry of mOneRankList becomes a section header, and its mTwoList entries become the rows under
 * it. Expansion state lives in mBooleanMap, keyed by section index. Header taps toggle it and call
 * notifyDataSetChanged, and getItemCountForSection reads it to hide or show rows. Each header and
 * row has a switch that writes "SHOW" or "SHOW_CLOSE" straight into the bound bean's status and
 * refuses to switch off when enable is "0". Turning a header off closes all its children, and
 * turning a child on reopens a closed parent.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.recycle.OneTypeHolder;
import cn.selletia.heartsafetymerchant.adapter.merchant.recycle.SectionedRecyclerViewAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.recycle.TwoTypeHolder;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsAllTypeBean;
import cn.selletia.heartsafetymerchant.utils.MyToast;

import java.util.List;

public class EditorTypeAdapter extends SectionedRecyclerViewAdapter<OneTypeHolder, TwoTypeHolder, RecyclerView.ViewHolder> {
    public List<GoodsAllTypeBean.Data> mOneRankList;
    /**
     * Expanded flag per section index. SparseBooleanArray.get returns false for unset keys, so
     * every section starts collapsed.
     */
    private SparseBooleanArray mBooleanMap;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<GoodsAllTypeBean.Data> mList;

    public EditorTypeAdapter(Context context, List<GoodsAllTypeBean.Data> oneRankList, List<GoodsAllTypeBean.Data> list) {
        mContext = context;
        mOneRankList = oneRankList;
        mList = list;
        mBooleanMap = new SparseBooleanArray();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected int getSectionCount() {
        if (mOneRankList == null || mOneRankList.isEmpty()) {
            return 0;
        } else {
            return mOneRankList.size();
        }
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A collapsed section with more than one child shows no rows, but a section with 0 or 1
        // child always shows them. For example, 3 children give 0 rows when collapsed and 3 when
        // expanded, while 1 child gives 1 row either way.
        int count = mOneRankList.get(section).mTwoList.size();
        // collapsed sections show no second-level items
        if (count > 1 && !mBooleanMap.get(section)) {
            count = 0;
        }
        if (section == 0 && mBooleanMap.get(section)) {
            count = mOneRankList.get(section).mTwoList.size();
        }

        if (mOneRankList == null || mOneRankList.isEmpty()) {
            return 0;
        } else {
            return count;
        }
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected OneTypeHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new OneTypeHolder(mInflater.inflate(R.layout.rv_item_type_onerank, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected TwoTypeHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new TwoTypeHolder(mInflater.inflate(R.layout.rv_item_type_tworank, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(final OneTypeHolder holder, final int section) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this section's expanded flag and redraws the whole list, which recomputes
                // the item counts and the open/close icon.
                boolean isOpen = mBooleanMap.get(section);
                mBooleanMap.put(section, !isOpen);
                notifyDataSetChanged();
            }
        });
        holder.mStatus.setBackgroundResource(mBooleanMap.get(section) ? R.mipmap.icon_open : R.mipmap.icon_close);
        holder.mTvTypeName.setText(mOneRankList.get(section).value.name);
        // The listener is attached before the checked state is restored below, so a setChecked
        // there that changes the state also runs this listener against the bean's current values.
        holder.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOneRankList.get(section).value.status = "SHOW";
                } else {


                    // An enable of "0" blocks switching off: a toast is shown and the switch is
                    // re-checked, which re-enters this listener with isChecked true and sets
                    // status back to "SHOW".
                    if (mOneRankList.get(section).value.enable.equals("0")) {
                        MyToast.showShort(mContext, "当前分类下存在商品，无法关闭");
                        holder.mSwitchButton.setChecked(true);
                    } else {
                        // Closing a section also marks every child "SHOW_CLOSE"; child rows bound
                        // after this read that status and show unchecked.
                        for (int i = 0; i < mOneRankList.get(section).mTwoList.size(); i++) {
                            mOneRankList.get(section).mTwoList.get(i).value.status = "SHOW_CLOSE";
                        }
                        mOneRankList.get(section).value.status = "SHOW_CLOSE";
                    }
                }
            }
        });
        // A status other than "SHOW" or "SHOW_CLOSE" leaves the switch as the recycled view last
        // had it.
        if (mOneRankList.get(section).value.status.equals("SHOW")) {
            holder.mSwitchButton.setChecked(true);
        } else if (mOneRankList.get(section).value.status.equals("SHOW_CLOSE")) {
            holder.mSwitchButton.setChecked(false);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    /**
     * position is the index inside this section's mTwoList, not an adapter position.
     */
    @Override
    protected void onBindItemViewHolder(final TwoTypeHolder holder, final int section, final int position) {
        holder.mTvTypeName.setText(mOneRankList.get(section).mTwoList.get(position).value.name);
        holder.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Turning a child on sets a closed parent back to "SHOW" along with the child.
                    if (mOneRankList.get(section).value.status.equals("SHOW_CLOSE")) {
                        mOneRankList.get(section).value.status = "SHOW";
                    }
                    mOneRankList.get(section).mTwoList.get(position).value.status = "SHOW";
                } else {
                    // Same guard as the header: an enable of "0" keeps the child on, and the
                    // re-check runs this listener with isChecked true, which marks the child
                    // "SHOW".
                    if (mOneRankList.get(section).mTwoList.get(position).value.enable.equals("0")) {
                        MyToast.showShort(mContext, "当前分类下存在商品，无法关闭");
                        holder.mSwitchButton.setChecked(true);
                    } else {
                        mOneRankList.get(section).mTwoList.get(position).value.status = "SHOW_CLOSE";
                    }

                }
            }
        });
        if (mOneRankList.get(section).mTwoList.get(position).value.status.equals("SHOW")) {
            holder.mSwitchButton.setChecked(true);
        } else if (mOneRankList.get(section).mTwoList.get(position).value.status.equals("SHOW_CLOSE")) {
            holder.mSwitchButton.setChecked(false);
        }
    }
}
