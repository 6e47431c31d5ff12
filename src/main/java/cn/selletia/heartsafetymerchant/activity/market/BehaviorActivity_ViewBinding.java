/*
 * Connects BehaviorActivity's two annotated fields to their views, finding recycler1 and t by id
 * under a root view and failing if either is missing. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

public class BehaviorActivity_ViewBinding implements Unbinder {
  private BehaviorActivity target;

  @UiThread
  public BehaviorActivity_ViewBinding(BehaviorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BehaviorActivity_ViewBinding(BehaviorActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'mRv'", NoDataXRecyclerView.class);
    target.t = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BehaviorActivity target = this.target;
    // Nulling the target after the first call makes a second unbind throw instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.t = null;
  }
}
