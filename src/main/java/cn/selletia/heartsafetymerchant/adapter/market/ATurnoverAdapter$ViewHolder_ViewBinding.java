/*
 * Wires an ATurnoverAdapter.ViewHolder to the time and amount TextViews of a row view, and later
 * clears them again. The constructor looks both views up by id under the source view. unbind may
 * run only once, because a second call finds the target already nulled and throws.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class ATurnoverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ATurnoverAdapter.ViewHolder target;

  @UiThread
  public ATurnoverAdapter$ViewHolder_ViewBinding(ATurnoverAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.time, "field 'tv_time'", TextView.class);
    target.amt = Utils.findRequiredViewAsType(source, R.id.amt, "field 'amt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ATurnoverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw instead of quietly
    // nulling again.
    this.target = null;

    target.tv_time = null;
    target.amt = null;
  }
}
