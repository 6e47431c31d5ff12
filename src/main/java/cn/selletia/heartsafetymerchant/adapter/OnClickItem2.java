/*
 * Single-position click callback with the same shape as OnClickItem.
 */
package cn.selletia.heartsafetymerchant.adapter;

public interface OnClickItem2 {
    void onClickItem(int position);
}
