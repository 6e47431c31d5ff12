/*
 * Binds CheckProAdapter.ViewHolder's image and name fields to their views in the item layout, and
 * fails at bind time if a view is missing or of the wrong type. unbind nulls both fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class CheckProAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckProAdapter.ViewHolder target;

  @UiThread
  public CheckProAdapter$ViewHolder_ViewBinding(CheckProAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rvItemCheckPro = Utils.findRequiredViewAsType(source, R.id.rv_item_check_pro, "field 'rvItemCheckPro'", ImageView.class);
    target.recyItemCheckName = Utils.findRequiredViewAsType(source, R.id.recy_item_check_name, "field 'recyItemCheckName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckProAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItemCheckPro = null;
    target.recyItemCheckName = null;
  }
}
