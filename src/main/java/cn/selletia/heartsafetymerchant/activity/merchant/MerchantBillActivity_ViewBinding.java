/*
 * Finds the bill screen's tab bar and view pager in its view tree and later clears them; a missing
 * id or wrong view type throws in the constructor, and unbind throws if called twice.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class MerchantBillActivity_ViewBinding implements Unbinder {
  private MerchantBillActivity target;

  @UiThread
  public MerchantBillActivity_ViewBinding(MerchantBillActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantBillActivity_ViewBinding(MerchantBillActivity target, View source) {
    this.target = target;

    target.mToolbarTlTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tl_tab, "field 'mToolbarTlTab'", TabLayout.class);
    target.mViewpagerOrder = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpagerOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTlTab = null;
    target.mViewpagerOrder = null;
  }
}
