/*
 * Binds TaskFindActivity's views: the constructor finds rightbutton and et_find under the given
 * root, which defaults to the window's decor view, stores them in the activity's fields, and
 * routes clicks on rightbutton to onViewClicked through a DebouncingOnClickListener. unbind clears
 * those fields and the listener, and it can succeed only once.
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

public class TaskFindActivity_ViewBinding implements Unbinder {
  private TaskFindActivity target;

  private View view2131297133;

  @UiThread
  public TaskFindActivity_ViewBinding(TaskFindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskFindActivity_ViewBinding(final TaskFindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rightbutton, "field 'rightbutton' and method 'onViewClicked'");
    target.rightbutton = Utils.castView(view, R.id.rightbutton, "field 'rightbutton'", TextView.class);
    // The button is kept so unbind can later remove its click listener.
    view2131297133 = view;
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
    TaskFindActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightbutton = null;
    target.mEtFind = null;

    view2131297133.setOnClickListener(null);
    view2131297133 = null;
  }
}
