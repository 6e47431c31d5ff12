/*
 * Connects WarningManagementActivity's layout to its fields and its click handler. The constructor
 * looks up each required view by id under a root view and stores eighteen of them in the
 * activity's fields. It then attaches a DebouncingOnClickListener to five more rows, and every one
 * of these listeners forwards to target.onViewClicked. The five clickable rows are also kept here
 * so that unbind can later detach their listeners. Unbind clears the activity's fields, removes
 * the listeners and drops the target, and a second call throws.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class WarningManagementActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  private WarningManagementActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners, and each is assigned
   * exactly once in the constructor.
   */
  private View view2131296821;

  private View view2131296437;

  private View view2131296964;

  private View view2131296374;

  private View view2131296601;

  @UiThread
  public WarningManagementActivity_ViewBinding(WarningManagementActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningManagementActivity_ViewBinding(final WarningManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent under
    // source or the view is not the requested class. A layout that drops one of these ids
    // therefore fails during binding instead of leaving a null field for later code to trip on.
    target.monitorB1 = Utils.findRequiredViewAsType(source, R.id.monitor_b1, "field 'monitorB1'", RelativeLayout.class);
    target.monitorT1 = Utils.findRequiredViewAsType(source, R.id.monitor_t1, "field 'monitorT1'", TextView.class);
    target.monitorB2 = Utils.findRequiredViewAsType(source, R.id.monitor_b2, "field 'monitorB2'", RelativeLayout.class);
    target.monitorT2 = Utils.findRequiredViewAsType(source, R.id.monitor_t2, "field 'monitorT2'", TextView.class);
    target.certificatesB1 = Utils.findRequiredViewAsType(source, R.id.certificates_b1, "field 'certificatesB1'", RelativeLayout.class);
    target.certificatesT1 = Utils.findRequiredViewAsType(source, R.id.certificates_t1, "field 'certificatesT1'", TextView.class);
    target.certificatesB2 = Utils.findRequiredViewAsType(source, R.id.certificates_b2, "field 'certificatesB2'", RelativeLayout.class);
    target.certificatesT2 = Utils.findRequiredViewAsType(source, R.id.certificates_t2, "field 'certificatesT2'", TextView.class);
    target.priceB1 = Utils.findRequiredViewAsType(source, R.id.price_b1, "field 'priceB1'", RelativeLayout.class);
    target.priceT1 = Utils.findRequiredViewAsType(source, R.id.price_t1, "field 'priceT1'", TextView.class);
    target.priceB2 = Utils.findRequiredViewAsType(source, R.id.price_b2, "field 'priceB2'", RelativeLayout.class);
    target.priceT2 = Utils.findRequiredViewAsType(source, R.id.price_t2, "field 'priceT2'", TextView.class);
    target.behaviorB = Utils.findRequiredViewAsType(source, R.id.behavior_b, "field 'behaviorB'", RelativeLayout.class);
    target.behaviorT = Utils.findRequiredViewAsType(source, R.id.behavior_t, "field 'behaviorT'", TextView.class);
    target.flowB1 = Utils.findRequiredViewAsType(source, R.id.flow_b1, "field 'flowB1'", RelativeLayout.class);
    target.flowT1 = Utils.findRequiredViewAsType(source, R.id.flow_t1, "field 'flowT1'", TextView.class);
    target.flowT2 = Utils.findRequiredViewAsType(source, R.id.flow_t2, "field 'flowT2'", TextView.class);
    target.flowT3 = Utils.findRequiredViewAsType(source, R.id.flow_t3, "field 'flowT3'", TextView.class);
    // These rows are looked up without a cast because only their clicks are needed. The debouncing
    // listener suppresses rapid repeated clicks before calling doClick. All five rows share one
    // handler, so onViewClicked must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.monitor_r, "method 'onViewClicked'");
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificates_r, "method 'onViewClicked'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_r, "method 'onViewClicked'");
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.behavior_r, "method 'onViewClicked'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_r, "method 'onViewClicked'");
    view2131296601 = view;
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
    WarningManagementActivity target = this.target;
    // A second unbind throws here because target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released with the layout, and any later use
    // of them in the activity sees null.
    target.monitorB1 = null;
    target.monitorT1 = null;
    target.monitorB2 = null;
    target.monitorT2 = null;
    target.certificatesB1 = null;
    target.certificatesT1 = null;
    target.certificatesB2 = null;
    target.certificatesT2 = null;
    target.priceB1 = null;
    target.priceT1 = null;
    target.priceB2 = null;
    target.priceT2 = null;
    target.behaviorB = null;
    target.behaviorT = null;
    target.flowB1 = null;
    target.flowT1 = null;
    target.flowT2 = null;
    target.flowT3 = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures target.
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
