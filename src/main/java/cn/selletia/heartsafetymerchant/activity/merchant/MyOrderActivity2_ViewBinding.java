/*
 * Connects MyOrderActivity2's annotated fields to views in its layout and routes taps on right_img
 * to onViewClicked through a listener that drops rapid repeat clicks. unbind clears those fields
 * and the listener, and can succeed only once per binding.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class MyOrderActivity2_ViewBinding implements Unbinder {
  private MyOrderActivity2 target;

  private View rightImgView;

  @UiThread
  public MyOrderActivity2_ViewBinding(MyOrderActivity2 target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity2_ViewBinding(final MyOrderActivity2 target, View source) {
    this.target = target;

    View view;
    target.mToolbarTlTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tl_tab, "field 'mToolbarTlTab'", TabLayout.class);
    target.mViewpagerOrder = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpagerOrder'", ViewPager.class);
    // One view serves both as the right_img field and as the click source, so it is kept in
    // rightImgView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'right_img' and method 'onViewClicked'");
    target.right_img = Utils.castView(view, R.id.right_img, "field 'right_img'", TextView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTlTab = null;
    target.mViewpagerOrder = null;
    target.right_img = null;

    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
