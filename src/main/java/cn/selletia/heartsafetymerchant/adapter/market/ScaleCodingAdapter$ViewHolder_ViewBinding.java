/*
 * Looks up the five child views of a scale-coding row by id and stores them in the given
 * ViewHolder's fields, then clears those fields in unbind, following ButterKnife's Unbinder
 * contract. The constructor fills the holder, and unbind can succeed only once per binding.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class ScaleCodingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScaleCodingAdapter.ViewHolder target;

  @UiThread
  public ScaleCodingAdapter$ViewHolder_ViewBinding(ScaleCodingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is of another class; the
    // quoted text names the field in that error.
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.r2 = Utils.findRequiredViewAsType(source, R.id.r2, "field 'r2'", RelativeLayout.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
    target.e3 = Utils.findRequiredViewAsType(source, R.id.e3, "field 'e3'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleCodingAdapter.ViewHolder target = this.target;
    // target is set to null by the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.del = null;
    target.no = null;
    target.r2 = null;
    target.t2 = null;
    target.e3 = null;
  }
}
