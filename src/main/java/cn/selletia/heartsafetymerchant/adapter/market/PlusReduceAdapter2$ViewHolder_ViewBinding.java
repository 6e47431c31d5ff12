/*
 * Fills the @BindView fields of a PlusReduceAdapter2.ViewHolder from views found by id in the row,
 * and clears them again in unbind.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class PlusReduceAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private PlusReduceAdapter2.ViewHolder target;

  @UiThread
  public PlusReduceAdapter2$ViewHolder_ViewBinding(PlusReduceAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the field
    // name text is used in that error.
    target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
    target.mTvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'mTvGradeName'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'mTvAmt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlusReduceAdapter2.ViewHolder target = this.target;
    // Only the first unbind succeeds, because target is set to null right after; a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSelect = null;
    target.mTvGradeName = null;
    target.mTvGrade = null;
    target.mTvAmt = null;
  }
}
