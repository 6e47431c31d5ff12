/*
 * Fills CourierOrderFragment's tab layout and view pager fields from the inflated view by id, and
 * clears them again on unbind.
 */
package cn.selletia.heartsafetymerchant.fragment.courier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class CourierOrderFragment_ViewBinding implements Unbinder {
  private CourierOrderFragment target;

  @UiThread
  public CourierOrderFragment_ViewBinding(CourierOrderFragment target, View source) {
    this.target = target;

    // If either id is missing from source, findRequiredViewAsType throws, naming the field in the
    // error.
    target.mToolbarTlTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tl_tab, "field 'mToolbarTlTab'", TabLayout.class);
    target.mViewpagerOrder = Utils.findRequiredViewAsType(source, R.id.viewpager_order, "field 'mViewpagerOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourierOrderFragment target = this.target;
    // The target reference is nulled after the first unbind, so a second call throws here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTlTab = null;
    target.mViewpagerOrder = null;
  }
}
