/*
 * Binds the views of a ReservationActivity and routes clicks on five of them to its onViewClicked.
 * The constructor looks up each required view by id under a root view, checks its type, stores it
 * in a field of the activity and attaches debouncing click listeners where needed. It keeps its
 * own references to the five clickable views so that unbind can detach their listeners. unbind
 * works once; it clears the activity's view fields and the listeners, and a second call throws.
 */
package cn.selletia.heartsafetymerchant.activity.market;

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
import cn.selletia.heartsafetymerchant.widget.MyViewPager;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

public class ReservationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private ReservationActivity target;

  /**
   * Kept only so unbind can detach its click listener; the other four view fields below serve the
   * same purpose.
   */
  private View timeView;

  private View screenView;

  private View relativeScreenSonView;

  private View okView;

  private View resetView;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(final ReservationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'time' and method 'onViewClicked'");
    // castView fails with a descriptive error when the found view is not a TextView.
    target.time = Utils.castView(view, R.id.tv_time, "field 'time'", TextView.class);
    timeView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before it has re-enabled
    // itself on the main thread, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and type-checks the view in one call; these views get no
    // listeners.
    target.relative_screen = Utils.findRequiredViewAsType(source, R.id.relative_screen, "field 'relative_screen'", RelativeLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.orderInput = Utils.findRequiredViewAsType(source, R.id.order_input, "field 'orderInput'", EditText.class);
    target.supplierInput = Utils.findRequiredViewAsType(source, R.id.supplier_input, "field 'supplierInput'", EditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", EditText.class);
    target.carInput = Utils.findRequiredViewAsType(source, R.id.car_input, "field 'carInput'", EditText.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", SingleChooseView.class);
    target.mToolbarTlTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tl_tab, "field 'mToolbarTlTab'", TabLayout.class);
    target.mViewpagerOrder = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpagerOrder'", MyViewPager.class);
    // screen, relative_screen_son, ok and reset are bound only for their clicks and are not stored
    // on the activity.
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

  @CallSuper
  @Override
  public void unbind() {
    ReservationActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbinding.
    target.time = null;
    target.relative_screen = null;
    target.relative = null;
    target.orderInput = null;
    target.supplierInput = null;
    target.phoneInput = null;
    target.carInput = null;
    target.type = null;
    target.mToolbarTlTab = null;
    target.mViewpagerOrder = null;

    // Each listener is detached before its reference is dropped, so the view no longer holds a
    // listener that refers to the activity.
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
