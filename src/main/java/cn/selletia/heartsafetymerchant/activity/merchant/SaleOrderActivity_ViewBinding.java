/*
 * Connects SaleOrderActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, casts it and stores it in the activity's package-visible fields. Five
 * clickable views (tv_time, screen, relative_screen_son, ok, reset) forward to onViewClicked,
 * which tells them apart by view id. unbind nulls the fields, detaches every listener and can run
 * only once.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.MyViewPager;

public class SaleOrderActivity_ViewBinding implements Unbinder {
  private SaleOrderActivity target;

  private View timeView;
  private View screenView;
  private View relativeScreenSonView;
  private View okView;
  private View resetView;

  @UiThread
  public SaleOrderActivity_ViewBinding(SaleOrderActivity target) {
    // Without an explicit root view, lookups start from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleOrderActivity_ViewBinding(final SaleOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, naming the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.tv_time, "field 'time'", TextView.class);
    timeView = view;
    // DebouncingOnClickListener drops a second click arriving before the first has been handled on
    // the main thread, which keeps one tap from opening the date dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relative_screen = Utils.findRequiredViewAsType(source, R.id.relative_screen, "field 'relative_screen'", RelativeLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.supplierInput = Utils.findRequiredViewAsType(source, R.id.supplier_input, "field 'supplierInput'", EditText.class);
    target.sInput = Utils.findRequiredViewAsType(source, R.id.s_input, "field 'sInput'", ClearEditText.class);
    target.eInput = Utils.findRequiredViewAsType(source, R.id.e_input, "field 'eInput'", ClearEditText.class);
    target.mToolbarTlTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tl_tab, "field 'mToolbarTlTab'", TabLayout.class);
    target.mViewpagerOrder = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpagerOrder'", MyViewPager.class);
    // Views bound only for clicks are kept in fields so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.screen, "method 'onViewClicked'");
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_screen_son, "method 'onViewClicked'");
    relativeScreenSonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
    resetView = view;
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
    SaleOrderActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.relative_screen = null;
    target.relative = null;
    target.supplierInput = null;
    target.sInput = null;
    target.eInput = null;
    target.mToolbarTlTab = null;
    target.mViewpagerOrder = null;

    // Removing listeners releases the anonymous classes that hold the activity reference.
    timeView.setOnClickListener(null);
    timeView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    relativeScreenSonView.setOnClickListener(null);
    relativeScreenSonView = null;
    okView.setOnClickListener(null);
    okView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
