/*
 * Shows a two-level category list where a tapped group row expands to show its sub rows, and every
 * row has a switch that edits a status string on the beans in mOneRankList ("1" on, "2" off). A
 * position is mapped to a group or sub entry by walking the per-group expanded flags, and
 * getItemCount, getItemViewType and onBindViewHolder all share that walk. setData must run before
 * the list is shown, since it builds those flags. Group and sub indexes taken from the trees are
 * reused to index mOneRankList, so both must hold their items in the same order.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant.tworanklist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsAllTypeBean;
import cn.selletia.heartsafetymerchant.utils.MyToast;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class EditorTypeRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    //所有的数据集合
    private List<DataListTree<GoodsAllTypeBean.Data, GoodsAllTypeBean.Data.Two>> mDataListTrees;
    //记录组元素的展开状态的集合
    private List<Boolean> mGroupItemStatus;
    /**
     * Beans whose status strings the switches read when binding and overwrite when toggled,
     * indexed by the same group and sub indexes as mDataListTrees.
     */
    public List<GoodsAllTypeBean.Data> mOneRankList;
    //绑定时设置开关状态，不触发监听
    private boolean mBinding;

    public EditorTypeRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The flags are rebuilt here because getItemCount and the position walk read exactly one flag
     * per tree.
     */
    public void setData(List<DataListTree<GoodsAllTypeBean.Data, GoodsAllTypeBean.Data.Two>> dataListTrees, List<GoodsAllTypeBean.Data> oneRankList) {
        this.mDataListTrees = dataListTrees;
        this.mOneRankList= oneRankList;
        initGroupItemStatus();
        //默认情况组元素都处于关闭状态
        notifyDataSetChanged();
    }

    /**
     * Makes a fresh list with one false flag per tree; it is called again when a group opens,
     * which collapses every other group.
     */
    private void initGroupItemStatus() {
        mGroupItemStatus = new ArrayList<Boolean>();
        for (int i = 0; i < mDataListTrees.size(); i++) {
            mGroupItemStatus.add(false);
        }
    }

    /**
     * Walks the groups, counting one row per group plus its sub rows when expanded, until the
     * count reaches or passes position. Example with group 0 expanded holding 3 subs and group 1
     * collapsed: position 2 gives a count of 4 after group 0, so at group 1 the count is past 2
     * and the result is sub row 2 - (4 - 3) = 1 of group 0. Position 4 equals the count at group 1
     * and yields group row 1.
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
                // Subtracting the previous group's sub count from the running count gives the
                // position of that group's first sub row.
                int temp = itemCount - mDataListTrees.get(i - 1).getSubItem().size();
                itemStatus.setSubItemIndex(position - temp);
                break;
            }
        }
        // Reached only when the loop ends without a break, meaning position lies among the sub
        // rows of the last group. For example, a single expanded group with 3 subs and position 3
        // gives a count of 4 and sub index 3 - (4 - 3) = 2.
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
        // View type 0 is a group row and 1 is a sub row; the position walk sets only these two
        // values, so the null result is not returned for positions inside the count.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_type_onerank, parent, false);
            viewHolder = new GroupItemViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_type_tworank, parent, false);
            viewHolder = new SubItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemStatus itemStatus = getItemStatusByPosition(position);
        // Kept for the collapse handler, which needs this group's sub count to size the removed
        // range.
        final DataListTree data = mDataListTrees.get(itemStatus.getGroupItemIndex());

        if (itemStatus.getViewType() == 0) {
            final GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) holder;
            final int groupIndex = itemStatus.getGroupItemIndex();
            final GoodsAllTypeBean.Data gd = mDataListTrees.get(groupIndex).getGroupItem().get(groupIndex);
            groupItemViewHolder.mGroupItemTitle.setText(gd.value.name);
            // The listener is set before setChecked below; it ignores changes made while binding.
            groupItemViewHolder.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mBinding) return;
                    if (isChecked){
                        mOneRankList.get(groupIndex).value.status = "1";
                    }else{
                        // An enable value of "0" blocks turning the group off: a message is shown
                        // and the switch is forced back on. That re-enters this listener with
                        // isChecked true, which sets status "1".
                        if (mOneRankList.get(groupIndex).value.enable.equals("0")) {
                            MyToast.showShort(mContext, "当前分类下存在商品，无法关闭");
                            groupItemViewHolder.mSwitchButton.setChecked(true);
                        } else {
                            //如果一级关闭，二级变成关闭
                            for(int i=0;i<mOneRankList.get(groupIndex).mTwoList.size();i++){
                                mOneRankList.get(groupIndex).mTwoList.get(i).value.status="2";
                            }
                            mOneRankList.get(groupIndex).value.status = "2";

                        }
                    }
                }
            });
            // Every group row is bound with the same image, and the click handler swaps it when
            // the row is tapped.
            groupItemViewHolder.mStatus.setBackgroundResource(R.mipmap.icon_close);

            // Raising mBinding around setChecked keeps the listener above from treating the
            // restored state as a user change. A status other than "1" or "2" leaves the recycled
            // switch in whatever state it already had.
            mBinding = true;
            if (mOneRankList.get(groupIndex).value.status.equals("1")){
                groupItemViewHolder.mSwitchButton.setChecked(true);
            }else if (mOneRankList.get(groupIndex).value.status.equals("2")){
                groupItemViewHolder.mSwitchButton.setChecked(false);
            }
            mBinding = false;

            groupItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An expanded group collapses on its own: its flag is cleared, and its sub
                    // rows, which directly follow the group row, are reported removed.
                    if (mGroupItemStatus.get(groupIndex)) {
                        groupItemViewHolder.mStatus.setBackgroundResource(R.mipmap.icon_open);
                        mGroupItemStatus.set(groupIndex, false);
                        EditorTypeRecyclerViewAdapter.this.notifyItemRangeRemoved(groupItemViewHolder.getAdapterPosition() + 1, data.getSubItem().size());
                    } else {
                        groupItemViewHolder.mStatus.setBackgroundResource(R.mipmap.icon_close);
                        // Opening resets all flags first, so any other expanded group closes; a
                        // full refresh is used because rows of several groups move at once.
                        initGroupItemStatus();
                        mGroupItemStatus.set(groupIndex, true);
                        EditorTypeRecyclerViewAdapter.this.notifyDataSetChanged();
                    }
                }
            });

        } else if (itemStatus.getViewType() == 1) {
            SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
            // The group index and subIndex select both the tree's sub item for the title and the
            // matching bean in mOneRankList for the status.
            final int subIndex = itemStatus.getSubItemIndex();
            GoodsAllTypeBean.Data.Two st = mDataListTrees.get(itemStatus.getGroupItemIndex()).getSubItem().get(subIndex);
            subItemViewHolder.mSubItemTitle.setText(st.value.name);

            subItemViewHolder.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mBinding) return;
                    if (isChecked){
                        //如果二级开启，如果一级是关闭，一级变成开启
                        if (mOneRankList.get(itemStatus.getGroupItemIndex()).value.status.equals("2")) {
                            mOneRankList.get(itemStatus.getGroupItemIndex()).value.status = "1";
                        }
                        mOneRankList.get(itemStatus.getGroupItemIndex()).mTwoList.get(subIndex).value.status = "1";

                    }else{
                        // Same guard as the group switch: enable "0" keeps the sub on. Forcing the
                        // switch back re-enters this listener with isChecked true, which sets the
                        // sub's status to "1" and opens a closed group.
                        if (mOneRankList.get(itemStatus.getGroupItemIndex()).mTwoList.get(subIndex).value.enable.equals("0")) {
                            MyToast.showShort(mContext, "当前分类下存在商品，无法关闭");
                            subItemViewHolder.mSwitchButton.setChecked(true);
                        } else {
                            mOneRankList.get(itemStatus.getGroupItemIndex()).mTwoList.get(subIndex).value.status = "2";
                        }

                    }
                }
            });
            //1为页面上的二级分类开启，2为关闭
            mBinding = true;
            if (mOneRankList.get(itemStatus.getGroupItemIndex()).mTwoList.get(subIndex).value.status.equals("1")){
                subItemViewHolder.mSwitchButton.setChecked(true);
            }else if (mOneRankList.get(itemStatus.getGroupItemIndex()).mTwoList.get(subIndex).value.status.equals("2")){
                subItemViewHolder.mSwitchButton.setChecked(false);
            }
            mBinding = false;
        }

    }

    /**
     * Counts one row per group plus the sub rows of expanded groups. For example, groups with 3
     * and 2 subs where only the first is expanded give 1 + 3 + 1 = 5. An empty flag list gives 0.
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
     * Uses the same position walk as binding, so the view type always matches the holder that
     * onBindViewHolder casts to.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemStatusByPosition(position).getViewType();
    }


    /**
     * Group row holding the name text, status image and switch, found by id in the group layout.
     */
    static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView mGroupItemTitle;
        SwitchButton mSwitchButton;
        ImageView mStatus;

        GroupItemViewHolder(View itemView) {
            super(itemView);
            mGroupItemTitle = (TextView) itemView.findViewById(R.id.tv_type_name);
             mStatus = (ImageView) itemView.findViewById(R.id.img_status);
            mSwitchButton = (SwitchButton) itemView.findViewById(R.id.sb_status);
        }
    }

    /**
     * Sub row holding only the name text and switch, found by the same ids in its own layout.
     */
    static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView mSubItemTitle;
        SwitchButton mSwitchButton;
        SubItemViewHolder(View itemView) {
            super(itemView);
            mSubItemTitle = (TextView) itemView.findViewById(R.id.tv_type_name);
            mSwitchButton = (SwitchButton) itemView.findViewById(R.id.sb_status);
        }
    }


}
