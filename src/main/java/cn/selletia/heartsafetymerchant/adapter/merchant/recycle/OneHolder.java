/*
 * Holds the rank text view found once in a row view, so an adapter can set its text when binding
 * without searching the row again.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

public class OneHolder extends RecyclerView.ViewHolder {
    public TextView mTvRank;
    public OneHolder(View itemView) {
        super(itemView);
        mTvRank = (TextView) itemView.findViewById(R.id.tv_rank);
    }
}
