/*
 * Connects a SaleAddAdapter.ViewHolder to the views of one inflated sale-entry row, and later lets
 * those references go. The constructor fills the holder's eleven view fields from the row's view
 * tree, and unbind clears them again. unbind may run only once for each binding.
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
import cn.selletia.heartsafetymerchant.widget.ClearEditText;

import com.facebook.drawee.view.SimpleDraweeView;

public class SaleAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SaleAddAdapter.ViewHolder target;

  @UiThread
  public SaleAddAdapter$ViewHolder_ViewBinding(SaleAddAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and checks its type. A missing view or a wrong
    // type ends in an exception whose message names the field, so the layout and the holder must
    // agree.
    target.r = Utils.findRequiredViewAsType(source, R.id.r, "field 'r'", RelativeLayout.class);
    target.priceR = Utils.findRequiredViewAsType(source, R.id.price_r, "field 'priceR'", RelativeLayout.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.specs = Utils.findRequiredViewAsType(source, R.id.specs, "field 'specs'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", ClearEditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", ClearEditText.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleAddAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the views are nulled, so any later unbind hits the check above and
    // throws.
    this.target = null;

    target.r = null;
    target.priceR = null;
    target.no = null;
    target.del = null;
    target.pic = null;
    target.name = null;
    target.unit = null;
    target.specs = null;
    target.num = null;
    target.price = null;
    target.subtotal = null;
  }
}
