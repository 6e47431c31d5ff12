/*
 * Binds TaskDetailsFragment1's mNoRv to the view with id rv and clears it again on unbind.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

public class TaskDetailsFragment1_ViewBinding implements Unbinder {
  private TaskDetailsFragment1 target;

  @UiThread
  public TaskDetailsFragment1_ViewBinding(TaskDetailsFragment1 target, View source) {
    this.target = target;

    // Throws if source holds no view with id rv, or if that view is not a NoDataXRecyclerView.
    target.mNoRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mNoRv'", NoDataXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsFragment1 target = this.target;
    // A second unbind is rejected, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoRv = null;
  }
}
