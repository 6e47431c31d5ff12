/*
 * Flattens all sections into one adapter position range and routes creation and binding to
 * per-section hooks. getItemCount adds up, for each section, one header, its items and an optional
 * footer; locate walks the same sizes to turn a flat position into a section and an index within
 * it. getItemViewType and onBindViewHolder both go through locate, and onCreateViewHolder
 * dispatches on the type constants.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表的基类：每组依次为组头（H）、组内各项（VH）和可选的组尾（F）。
 * 子类给出组数、每组项数和三种 ViewHolder 的创建与绑定；位置换算在这里完成，每次都按当前数据计算，
 * 所以子类改变展开状态后 notifyDataSetChanged() 即可。
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return count;
    }

    /**
     * @return {组号, 组内序号}；组头的组内序号为 -1，组尾为该组项数
     */
    private int[] locate(int position) {
        // Example: section 0 has 2 items and a footer, section 1 has 1 item and none, so the sizes
        // are 4 and 2. Position 3 gives {0, 2}, equal to section 0's item count and so its footer;
        // position 4 gives {1, -1}, the header of section 1; position 6 throws "position 6 of 6".
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int items = getItemCountForSection(s);
            int size = 1 + items + (hasFooterInSection(s) ? 1 : 0);
            if (position < start + size) {
                return new int[]{s, position - start - 1};
            }
            start += size;
        }
        // Reached only when position is at or past the total that getItemCount reports.
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return TYPE_SECTION_HEADER;
        }
        // An index equal to the item count can only occur when the section has a footer, because
        // size counts that slot only then.
        return at[1] < getItemCountForSection(at[0]) ? TYPE_ITEM : TYPE_SECTION_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        // Any type other than the two section types, TYPE_ITEM included, creates an item holder.
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // locate runs twice per bind, here and inside getItemViewType, and each run walks the
        // sections from the first, so the cost grows with the section count.
        int[] at = locate(position);
        int type = getItemViewType(position);
        if (type == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, at[0]);
        } else if (type == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, at[0]);
        } else {
            onBindItemViewHolder((VH) holder, at[0], at[1]);
        }
    }
}
