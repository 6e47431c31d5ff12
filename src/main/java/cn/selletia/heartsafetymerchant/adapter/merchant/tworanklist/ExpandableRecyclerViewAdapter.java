/*
 * Shows a two-level category list used as a menu: tapping a group expands that group alone,
 * tapping a sub row highlights it, and both report the tapped item's pkey and title view through
 * OnItemClickListener. Expanded flags, one per tree, drive the same position walk used for the row
 * count, view type and binding. isClicks holds one highlight flag per sub row of the open group
 * and is rebuilt whenever a group opens. setData must be called before the list is displayed, and
 * setOnItemClick must be called before any tap.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant.tworanklist;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.ShopsTypeBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class ExpandableRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    //所有的数据集合
    private List<DataListTree<ShopsTypeBean.OneRank, ShopsTypeBean.OneRank.TwoRank>> mDataListTrees;
    //记录组元素的展开状态的集合
    private List<Boolean> mGroupItemStatus;

    /**
     * Highlight flags for the sub rows of the most recently opened group, indexed by sub index; at
     * most one is true after a sub tap.
     */
    private List<Boolean> isClicks;

    /**
     * Called on every group open and every sub tap, so it must be set through setOnItemClick
     * before taps occur.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Receives the pkey of the tapped group or sub and the title view that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(String pkey, TextView view);
    }


    public ExpandableRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Expands the first tree, so the list must hold at least one tree. isClicks is sized to that
     * tree's sub rows, all unhighlighted.
     */
    public void setData(List<DataListTree<ShopsTypeBean.OneRank, ShopsTypeBean.OneRank.TwoRank>> dataListTrees) {
        this.mDataListTrees = dataListTrees;
        initGroupItemStatus();
        //默认展开第一个组元素
        mGroupItemStatus.set(0, true);
        isClicks = new ArrayList<>();
        for (int i = 0; i < mDataListTrees.get(0).getSubItem().size(); i++) {
            isClicks.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Makes a fresh list with one false flag per tree; opening a group calls it again so that only
     * one group stays open.
     */
    private void initGroupItemStatus() {
        mGroupItemStatus = new ArrayList<Boolean>();
        for (int i = 0; i < mDataListTrees.size(); i++) {
            mGroupItemStatus.add(false);
        }
    }

    /**
     * Maps a position to a group row or a sub row by counting rows group by group. For example,
     * with group 0 collapsed and group 1 expanded with 2 subs, position 1 equals the count at
     * group 1 and is its group row. Position 2 runs the loop out with a count of 4 and falls to
     * the check below, giving sub 2 - (4 - 2) = 0 of group 1.
     */
    private ItemStatus getItemStatusByPosition(int position) {
        ItemStatus itemStatus = new ItemStatus();
        int itemCount = 0;
        int i;
        for (i = 0; i < mGroupItemStatus.size(); i++) {
            if (itemCount == position) {
                itemStatus.setViewType(0);
                itemStatus.setGroupItemIndex(i);
                break;
            } else if (itemCount <= position) {
                itemCount++;
                if (mGroupItemStatus.get(i)) {
                    itemCount += mDataListTrees.get(i).getSubItem().size();
                }
            } else {
                itemStatus.setViewType(1);
                itemStatus.setGroupItemIndex(i - 1);
                // The running count minus the previous group's sub count is the position of that
                // group's first sub row.
                int temp = itemCount - mDataListTrees.get(i - 1).getSubItem().size();
                itemStatus.setSubItemIndex(position - temp);
                break;
            }
        }
        // Only reached when no break happened, that is, when position falls among the last group's
        // sub rows.
        if (i >= mGroupItemStatus.size()) {
            itemStatus.setViewType(1);
            itemStatus.setGroupItemIndex(i - 1);
            itemStatus.setSubItemIndex(position - (itemCount - mDataListTrees.get(i - 1).getSubItem().size()));
        }

        return itemStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // 0 inflates a group row and 1 a sub row, the only values the position walk yields.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_goods_onerank, parent, false);
            viewHolder = new GroupItemViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_goods_tworank, parent, false);
            viewHolder = new SubItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemStatus itemStatus = getItemStatusByPosition(position);
        // Captured for the collapse handler, which removes this many rows after the group row.
        final DataListTree data = mDataListTrees.get(itemStatus.getGroupItemIndex());

        if (itemStatus.getViewType() == 0) {
            final GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) holder;
            final int groupIndex = itemStatus.getGroupItemIndex();
            final ShopsTypeBean.OneRank sr = mDataListTrees.get(groupIndex).getGroupItem().get(groupIndex);
            groupItemViewHolder.mGroupItemTitle.setText(sr.value.name);

            // The open group gets a white title background and a theme-colored flag; collapsed
            // groups get the color_f2 background and a white flag.
            if (mGroupItemStatus.get(groupIndex)) {
                groupItemViewHolder.mGroupItemTitle.setTextColor(mContext.getResources().getColor(R.color.text1));
                groupItemViewHolder.mGroupItemTitle.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                groupItemViewHolder.mViewFlag.setBackgroundColor(mContext.getResources().getColor(R.color.theme));
            } else {
                groupItemViewHolder.mViewFlag.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                groupItemViewHolder.mGroupItemTitle.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2));
                groupItemViewHolder.mGroupItemTitle.setTextColor(mContext.getResources().getColor(R.color.text2));
            }

            groupItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Boolean b0=false;
                    // Collapsing clears only this group's flag and reports its sub rows, which
                    // follow the group row, as removed; isClicks is left unchanged.
                    if (mGroupItemStatus.get(groupIndex)) {

                        MyLog.d("**************",""+mGroupItemStatus.get(groupIndex));
                        groupItemViewHolder.mViewFlag.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        mGroupItemStatus.set(groupIndex, b0);
                        ExpandableRecyclerViewAdapter.this.notifyItemRangeRemoved(groupItemViewHolder.getAdapterPosition() + 1, data.getSubItem().size());
                    } else {
                        MyLog.d("##############",""+mGroupItemStatus.get(groupIndex));
                        groupItemViewHolder.mViewFlag.setBackgroundColor(mContext.getResources().getColor(R.color.theme));
                        // Opening first collapses every group so that only this one stays open,
                        // then refreshes everything because rows of other groups shift.
                        initGroupItemStatus();
                        mGroupItemStatus.set(groupIndex, true);
                        ExpandableRecyclerViewAdapter.this.notifyDataSetChanged();

                        // The new group's highlight flags start all false, one per sub row, so
                        // subIndex values bound from this group stay in range.
                        isClicks = new ArrayList<>();
                        for (int i=0;i<mDataListTrees.get(groupIndex).getSubItem().size();i++){
                            isClicks.add(b0);
                        }

                        // The group's pkey is reported only when the group opens, not when it
                        // collapses.
                        onItemClickListener.onItemClick(sr.value.pkey,groupItemViewHolder.mGroupItemTitle);
                    }
                }
            });

        } else if (itemStatus.getViewType() == 1) {
            SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
            final int subIndex = itemStatus.getSubItemIndex();
            ShopsTypeBean.OneRank.TwoRank st = mDataListTrees.get(itemStatus.getGroupItemIndex()).getSubItem().get(subIndex);
            subItemViewHolder.mSubItemTitle.setText(st.value.name);
            //点击二级分类变色
            subItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clearing every flag before setting this one leaves a single highlighted sub
                    // row, and the full refresh recolors the row highlighted before.
                    for (int i=0;i<isClicks.size();i++){
                        isClicks.set(i,false);
                    }
                    isClicks.set(subIndex,true);
                    notifyDataSetChanged();

                    // Reports the pkey of the tapped sub, looked up again from the tree using the
                    // bound group and sub index.
                    onItemClickListener.onItemClick(mDataListTrees.get(itemStatus.getGroupItemIndex()).getSubItem().get(itemStatus.getSubItemIndex()).value.pkey,subItemViewHolder.mSubItemTitle);

                }
            });

            // The selected sub title is red and every other one black; this runs on each bind, so
            // recycled views drop their old color.
            if (isClicks.get(subIndex)){
                subItemViewHolder.mSubItemTitle.setTextColor(Color.parseColor("#ff0000"));
            }else {
                subItemViewHolder.mSubItemTitle.setTextColor(Color.parseColor("#000000"));
            }

        }

    }

    /**
     * One row per group plus the sub rows of the expanded group. For example, right after setData
     * with three groups where the first has 4 subs, the count is 1 + 4 + 1 + 1 = 7.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mGroupItemStatus.size() == 0) {
            return itemCount;
        } else {
            for (int i = 0; i < mDataListTrees.size(); i++) {
                itemCount++;
                if (mGroupItemStatus.get(i)) {
                    itemCount += mDataListTrees.get(i).getSubItem().size();
                }
            }
            return itemCount;
        }
    }

    /**
     * Uses the same position walk as binding, so the view type matches the holder cast in
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemStatusByPosition(position).getViewType();
    }


    /**
     * Group row holding the title and a flag view whose color marks the open group.
     */
    static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView mGroupItemTitle;
        View mViewFlag;

        GroupItemViewHolder(View itemView) {
            super(itemView);
            mGroupItemTitle = (TextView) itemView.findViewById(R.id.tv_rank);
            mViewFlag = itemView.findViewById(R.id.view_flag);
        }
    }

    /**
     * Sub row holding only its title, found by the same id as the group title but in its own
     * layout.
     */
    static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView mSubItemTitle;

        SubItemViewHolder(View itemView) {
            super(itemView);
            mSubItemTitle = (TextView) itemView.findViewById(R.id.tv_rank);
        }
    }

    /**
     * Stores the listener used for group opens and sub taps; a later call replaces it.
     */
    public void setOnItemClick(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

}
