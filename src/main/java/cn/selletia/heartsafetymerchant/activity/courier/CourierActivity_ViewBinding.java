/*
 * Binds the activity's bottom `RadioGroup` field from a view tree and clears it on `unbind`. The
 * decor-view constructor is used when no root is given.
 */
package cn.selletia.heartsafetymerchant.activity.courier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class CourierActivity_ViewBinding implements Unbinder {
  private CourierActivity target;

  @UiThread
  public CourierActivity_ViewBinding(CourierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourierActivity_ViewBinding(CourierActivity target, View source) {
    this.target = target;

    target.mRgHomeBottom = Utils.findRequiredViewAsType(source, R.id.rg_home_bottom, "field 'mRgHomeBottom'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourierActivity target = this.target;
    // A second `unbind` finds `target` already cleared and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgHomeBottom = null;
  }
}
