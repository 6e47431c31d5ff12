/*
 * Wires a GradeAdapter.ViewHolder's three view fields to the child views of its item layout, and
 * clears them again on unbind. The constructor looks up each id in the source view and throws if a
 * view is missing or has the wrong type.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class GradeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradeAdapter.ViewHolder target;

  @UiThread
  public GradeAdapter$ViewHolder_ViewBinding(GradeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'mTvGradeName'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once; target is cleared before the fields so the holder is released first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGradeName = null;
    target.mTvGrade = null;
    target.mImgSelect = null;
  }
}
