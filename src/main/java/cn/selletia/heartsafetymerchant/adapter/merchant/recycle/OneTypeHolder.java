/*
 * Caches the three views of a category row: the name text, a status image and an on/off switch,
 * each found by id once when the holder is built.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

import com.kyleduo.switchbutton.SwitchButton;

public class OneTypeHolder extends RecyclerView.ViewHolder {
    public TextView mTvTypeName;
    public ImageView mStatus;
    public SwitchButton mSwitchButton;
    /**
     * The row layout must give tv_rank a TextView, img_status an ImageView and sb_status a
     * SwitchButton, or these casts fail.
     */
    public OneTypeHolder(View itemView) {
        super(itemView);
        mTvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
        mStatus = (ImageView) itemView.findViewById(R.id.img_status);
        mSwitchButton = (SwitchButton) itemView.findViewById(R.id.sb_status);
    }
}
