/*
 * Butter Knife view binding for AssignFindActivity. The constructor finds both views by id, stores
 * them in the activity's fields and routes clicks on the cancel button to onViewClicked. unbind
 * clears the fields and the listener, and may be called only once.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.FindEditText;

public class AssignFindActivity_ViewBinding implements Unbinder {
  private AssignFindActivity target;

  private View rightbuttonView;

  @UiThread
  public AssignFindActivity_ViewBinding(AssignFindActivity target) {
    // Binds against the window's decor view, so every view in the layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignFindActivity_ViewBinding(final AssignFindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.rightbutton, "field 'rightbutton' and method 'onViewClicked'");
    target.rightbutton = Utils.castView(view, R.id.rightbutton, "field 'rightbutton'", TextView.class);
    rightbuttonView = view;
    // A debouncing listener ignores clicks that come in quick succession before passing them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'mEtFind'", FindEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignFindActivity target = this.target;
    // target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightbutton = null;
    target.mEtFind = null;

    // The listener is removed so the view no longer holds the activity through the click callback.
    rightbuttonView.setOnClickListener(null);
    rightbuttonView = null;
  }
}
