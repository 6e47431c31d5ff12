/*
 * Connects SaleActivity's annotated fields and its click handler to the views of its layout, and
 * undoes that link on unbind. The constructor looks up each required view by id, casts it into the
 * matching activity field, and routes clicks on six views to onViewClicked through debounced
 * listeners, keeping those six views in its own fields. unbind() nulls the activity's view fields
 * and detaches those listeners; it succeeds once per binding.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.MyViewPager;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

public class SaleActivity_ViewBinding implements Unbinder {
  private SaleActivity target;

  /**
   * Each of these fields keeps one clickable view so that unbind() can remove its listener.
   */
  private View view2131296328;

  private View view2131296864;

  private View view2131297093;

  private View view2131297522;

  private View view2131297223;

  private View view2131297114;

  @UiThread
  public SaleActivity_ViewBinding(SaleActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must be in the activity's
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleActivity_ViewBinding(final SaleActivity target, View source) {
    this.target = target;

    View view;
    // tv_time is bound both as the 'time' field and as a click source; findRequiredView throws
    // when the id is missing, and the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.tv_time, "field 'time'", TextView.class);
    view2131297522 = view;
    // DebouncingOnClickListener drops a click that arrives before a previous one has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relative_screen = Utils.findRequiredViewAsType(source, R.id.relative_screen, "field 'relative_screen'", RelativeLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.addR = Utils.findRequiredViewAsType(source, R.id.add_r, "field 'addR'", RelativeLayout.class);
    target.orderInput = Utils.findRequiredViewAsType(source, R.id.order_input, "field 'orderInput'", EditText.class);
    target.supplierInput = Utils.findRequiredViewAsType(source, R.id.supplier_input, "field 'supplierInput'", EditText.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", SingleChooseView.class);
    target.paymentL = Utils.findRequiredViewAsType(source, R.id.payment_l, "field 'paymentL'", LinearLayout.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", SingleChooseView.class);
    target.mToolbarTlTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tl_tab, "field 'mToolbarTlTab'", TabLayout.class);
    target.mViewpagerOrder = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpagerOrder'", MyViewPager.class);
    // The remaining five ids are bound only for clicks and have no activity field.
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen, "method 'onViewClicked'");
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_screen_son, "method 'onViewClicked'");
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
    view2131297114 = view;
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
    SaleActivity target = this.target;
    // The target is cleared first, so a second unbind() call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.relative_screen = null;
    target.relative = null;
    target.addR = null;
    target.orderInput = null;
    target.supplierInput = null;
    target.collection = null;
    target.paymentL = null;
    target.payment = null;
    target.mToolbarTlTab = null;
    target.mViewpagerOrder = null;

    // Removing the listeners drops their references to the activity held through the views.
    view2131297522.setOnClickListener(null);
    view2131297522 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
  }
}
