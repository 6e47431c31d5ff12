/*
 * Mutable value object describing what one flat position holds in a two-level list.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant.tworanklist;

/**
 * 两级列表中一个位置的含义：viewType 0 为组头，1 为子项；groupItemIndex 是所在组，subItemIndex 是组内子项序号。
 */
public class ItemStatus {

    private int viewType;
    private int groupItemIndex;
    /**
     * Defaults to -1, so a new instance has no sub item; with the other defaults of 0 it reads as
     * the header of group 0.
     */
    private int subItemIndex = -1;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getGroupItemIndex() {
        return groupItemIndex;
    }

    public void setGroupItemIndex(int groupItemIndex) {
        this.groupItemIndex = groupItemIndex;
    }

    public int getSubItemIndex() {
        return subItemIndex;
    }

    public void setSubItemIndex(int subItemIndex) {
        this.subItemIndex = subItemIndex;
    }
}
