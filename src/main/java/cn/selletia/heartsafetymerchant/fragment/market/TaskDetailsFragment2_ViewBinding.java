/*
 * Binds the scroll view and ten text views of TaskDetailsFragment2 to the views with matching ids
 * in the source view, and clears all eleven references on unbind. The fragment's data() and
 * initData write to these fields, so they work only between binding and unbind.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class TaskDetailsFragment2_ViewBinding implements Unbinder {
  private TaskDetailsFragment2 target;

  @UiThread
  public TaskDetailsFragment2_ViewBinding(TaskDetailsFragment2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the expected class.
    // A layout missing any of these ids therefore fails here rather than later in data().
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    target.task_type = Utils.findRequiredViewAsType(source, R.id.task_type, "field 'task_type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.task_status = Utils.findRequiredViewAsType(source, R.id.task_status, "field 'task_status'", TextView.class);
    target.feedback_status = Utils.findRequiredViewAsType(source, R.id.feedback_status, "field 'feedback_status'", TextView.class);
    target.from_unit = Utils.findRequiredViewAsType(source, R.id.from_unit, "field 'from_unit'", TextView.class);
    target.from_peo = Utils.findRequiredViewAsType(source, R.id.from_peo, "field 'from_peo'", TextView.class);
    target.creation_time = Utils.findRequiredViewAsType(source, R.id.creation_time, "field 'creation_time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.suspension = Utils.findRequiredViewAsType(source, R.id.suspension, "field 'suspension'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsFragment2 target = this.target;
    // Rejects a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, data() and initData must not run on the fragment again.
    target.scroll_view = null;
    target.id = null;
    target.task_type = null;
    target.time = null;
    target.task_status = null;
    target.feedback_status = null;
    target.from_unit = null;
    target.from_peo = null;
    target.creation_time = null;
    target.content = null;
    target.suspension = null;
  }
}
