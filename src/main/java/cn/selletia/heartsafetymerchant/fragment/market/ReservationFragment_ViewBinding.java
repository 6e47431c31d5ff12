/*
 * Binds the view with id rv in the fragment's layout to ReservationFragment.mNoRv, and clears that
 * field on unbind.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

public class ReservationFragment_ViewBinding implements Unbinder {
  private ReservationFragment target;

  @UiThread
  public ReservationFragment_ViewBinding(ReservationFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv view or if that view is not a NoDataXRecyclerView, naming the
    // field in the message.
    target.mNoRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mNoRv'", NoDataXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.mNoRv = null;
  }
}
