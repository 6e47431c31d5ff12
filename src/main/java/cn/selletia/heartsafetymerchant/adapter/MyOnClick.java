/*
 * Click listener that reports a fixed position, set at construction, to an OnClickItem, and
 * ignores clicks when that callback is null.
 */
package cn.selletia.heartsafetymerchant.adapter;

import android.view.View;

public class MyOnClick implements View.OnClickListener {
    private int i;
    private OnClickItem mOnItemClickListener;

    public MyOnClick(int i, OnClickItem onItemClickListener) {
        this.i = i;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClickItem(i);
        }
    }
}
