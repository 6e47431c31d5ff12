/*
 * Caches the name text and on/off switch of a category row, found by id once at construction;
 * unlike OneTypeHolder it keeps no status image.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

import com.kyleduo.switchbutton.SwitchButton;

public class TwoTypeHolder extends RecyclerView.ViewHolder {
    public TextView mTvTypeName;
    public SwitchButton mSwitchButton;
    public TwoTypeHolder(View itemView) {
        super(itemView);
        mTvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
        mSwitchButton = (SwitchButton) itemView.findViewById(R.id.sb_status);
    }
}
