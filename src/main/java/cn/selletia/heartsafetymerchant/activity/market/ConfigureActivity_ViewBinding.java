/*
 * Binds the configuration menu layout to ConfigureActivity. Clicks on the two buttons are sent to
 * its onViewClicked through debouncing listeners, which drop a click that arrives right after
 * another one. unbind detaches both listeners.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class ConfigureActivity_ViewBinding implements Unbinder {
  private ConfigureActivity target;

  private View goView;

  private View go2View;

  @UiThread
  public ConfigureActivity_ViewBinding(ConfigureActivity target) {
    // Without a source view, ids are looked up in the window's decor view, so both buttons must
    // exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigureActivity_ViewBinding(final ConfigureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go, "method 'onViewClicked'");
    // The view is kept so unbind can remove its listener; findRequiredView fails at bind time if
    // the id is missing.
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go2, "method 'onViewClicked'");
    go2View = view;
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
    // A second unbind throws because target is already null; the listeners are cleared only on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    goView.setOnClickListener(null);
    goView = null;
    go2View.setOnClickListener(null);
    go2View = null;
  }
}
