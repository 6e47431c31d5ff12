/*
 * Fills the ten view fields of CommodityProcurementAddAdapter.ViewHolder from the row view by id.
 * These are two RelativeLayouts, five TextViews, a SimpleDraweeView and two ClearEditText inputs.
 * unbind() sets the stored target to null before clearing those fields, so the binding no longer
 * reaches the holder afterwards.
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

public class CommodityProcurementAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommodityProcurementAddAdapter.ViewHolder target;

  @UiThread
  public CommodityProcurementAddAdapter$ViewHolder_ViewBinding(
      CommodityProcurementAddAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, with the field name
    // in the message. A layout missing any of these ids therefore fails when the holder is built,
    // not when a field is first used.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityProcurementAddAdapter.ViewHolder target = this.target;
    // Calling unbind() a second time throws here, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
