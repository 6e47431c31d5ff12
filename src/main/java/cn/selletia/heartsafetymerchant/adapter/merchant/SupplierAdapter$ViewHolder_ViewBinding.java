/*
 * Connects a SupplierAdapter.ViewHolder to the six views of one supplier row, and later releases
 * them. unbind may run only once for each binding.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SupplierAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind, whose null check on it stops a second unbind.
   */
  private SupplierAdapter.ViewHolder target;

  @UiThread
  public SupplierAdapter$ViewHolder_ViewBinding(SupplierAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type under source. Otherwise it fails with an
    // exception that names the field.
    target.mItemGoodsName = Utils.findRequiredViewAsType(source, R.id.item_goods_name, "field 'mItemGoodsName'", TextView.class);
    target.mItemGoodsTime = Utils.findRequiredViewAsType(source, R.id.item_goods_time, "field 'mItemGoodsTime'", TextView.class);
    target.mItemGoodsSupplier = Utils.findRequiredViewAsType(source, R.id.item_goods_supplier, "field 'mItemGoodsSupplier'", TextView.class);
    target.mItemGoodsAddress = Utils.findRequiredViewAsType(source, R.id.item_goods_address, "field 'mItemGoodsAddress'", TextView.class);
    target.answer_img = Utils.findRequiredViewAsType(source, R.id.answer_img, "field 'answer_img'", SimpleDraweeView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the views are nulled, so a repeated unbind throws instead of clearing
    // again.
    this.target = null;

    target.mItemGoodsName = null;
    target.mItemGoodsTime = null;
    target.mItemGoodsSupplier = null;
    target.mItemGoodsAddress = null;
    target.answer_img = null;
    target.relative = null;
  }
}
