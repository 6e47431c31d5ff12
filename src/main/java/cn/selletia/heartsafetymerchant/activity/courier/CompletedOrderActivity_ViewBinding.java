/*
 * Binds the activity's `XRecyclerView` field from a view tree and clears it again on `unbind`.
 */
package cn.selletia.heartsafetymerchant.activity.courier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CompletedOrderActivity_ViewBinding implements Unbinder {
  private CompletedOrderActivity target;

  @UiThread
  public CompletedOrderActivity_ViewBinding(CompletedOrderActivity target) {
    // Without an explicit root, the window's decor view is searched for the list.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletedOrderActivity_ViewBinding(CompletedOrderActivity target, View source) {
    this.target = target;

    target.mXrvOrder = Utils.findRequiredViewAsType(source, R.id.xrv_order, "field 'mXrvOrder'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedOrderActivity target = this.target;
    // `unbind` works only once. A second call finds `target` already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrvOrder = null;
  }
}
