/*
 * Fills the four TextView fields of CommodityCheckAdapter.ViewHolder from the row view by id, and
 * clears them again in unbind(). Each lookup throws when the id is missing or the view is not a
 * TextView, and the message names the field.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class CommodityCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommodityCheckAdapter.ViewHolder target;

  @UiThread
  public CommodityCheckAdapter$ViewHolder_ViewBinding(CommodityCheckAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.surplus = Utils.findRequiredViewAsType(source, R.id.surplus, "field 'surplus'", TextView.class);
    target.loss = Utils.findRequiredViewAsType(source, R.id.loss, "field 'loss'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityCheckAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws, because the field is cleared before
    // the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surplus = null;
    target.loss = null;
    target.time = null;
    target.order = null;
  }
}
