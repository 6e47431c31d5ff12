/*
 * Fills the six view fields of a TraceAdapter.ViewHolder from its row layout and releases them
 * again. The constructor looks up each id under the source view and casts it to the field's type,
 * and unbind sets the same fields back to null. Each instance can be unbound once; a second call
 * throws IllegalStateException.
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

public class TraceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it stays non-null until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private TraceAdapter.ViewHolder target;

  @UiThread
  public TraceAdapter$ViewHolder_ViewBinding(TraceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: an id that is missing or of another view type fails here, and the
    // quoted field name goes into the error message.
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
    TraceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any repeat call stops at the null
    // check above.
    this.target = null;

    target.mItemGoodsName = null;
    target.mItemGoodsTime = null;
    target.mItemGoodsSupplier = null;
    target.mItemGoodsAddress = null;
    target.answer_img = null;
    target.relative = null;
  }
}
