/*
 * Callback that receives the clicked item's position, as used by MyOnClick.
 */
package cn.selletia.heartsafetymerchant.adapter;

public interface OnClickItem {
    void onClickItem(int position);
}
