/*
 * Binds OrderOnLineFragment's xrv_onlineorder list view from its root view when constructed, and
 * clears it in unbind. A second unbind throws IllegalStateException because the target reference
 * has already been dropped.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderOnLineFragment_ViewBinding implements Unbinder {
  private OrderOnLineFragment target;

  @UiThread
  public OrderOnLineFragment_ViewBinding(OrderOnLineFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if no view with this id and type exists.
    target.mXrvOnlineorder = Utils.findRequiredViewAsType(source, R.id.xrv_onlineorder, "field 'mXrvOnlineorder'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOnLineFragment target = this.target;
    // Rejects a repeated unbind, because the target is cleared before the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrvOnlineorder = null;
  }
}
