/*
 * Looks up the six child views of a staff-edit row by id and stores them in the given ViewHolder's
 * fields, and unbind clears them again under ButterKnife's Unbinder contract.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class StaffAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StaffAdapter.ViewHolder target;

  @UiThread
  public StaffAdapter$ViewHolder_ViewBinding(StaffAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is of another class; the
    // quoted text names the field in that error.
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.e3 = Utils.findRequiredViewAsType(source, R.id.e3, "field 'e3'", EditText.class);
    target.e1 = Utils.findRequiredViewAsType(source, R.id.e1, "field 'e1'", EditText.class);
    target.e2 = Utils.findRequiredViewAsType(source, R.id.e2, "field 'e2'", EditText.class);
    target.e4 = Utils.findRequiredViewAsType(source, R.id.e4, "field 'e4'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffAdapter.ViewHolder target = this.target;
    // target is set to null by the first call, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.del = null;
    target.no = null;
    target.e3 = null;
    target.e1 = null;
    target.e2 = null;
    target.e4 = null;
  }
}
