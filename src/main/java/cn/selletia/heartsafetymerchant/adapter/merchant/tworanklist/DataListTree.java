/*
 * Pairs a list of group items with a list of sub-items; both are kept as given and the getters
 * return those same lists.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant.tworanklist;

import java.util.List;

public class DataListTree<K, V> {
    private List<K> mGroupItem;
    private List<V> mSubItem;

    public DataListTree(List<K> groupItem, List<V> subItem) {
        mGroupItem = groupItem;
        mSubItem = subItem;
    }


    public List<K> getGroupItem() {
        return mGroupItem;
    }

    public List<V> getSubItem() {
        return mSubItem;
    }


}
