/*
 * Fills the four TextView fields of a MarketOrderAdapter.ViewHolder by id from the given item
 * view, and unbind sets them back to null. findRequiredViewAsType throws if a view is missing or
 * is not a TextView, naming the field in the message.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class MarketOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarketOrderAdapter.ViewHolder target;

  @UiThread
  public MarketOrderAdapter$ViewHolder_ViewBinding(MarketOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", TextView.class);
    target.goodsWeight = Utils.findRequiredViewAsType(source, R.id.goodsWeight, "field 'goodsWeight'", TextView.class);
    target.goodsAmt = Utils.findRequiredViewAsType(source, R.id.goodsAmt, "field 'goodsAmt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketOrderAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding, because the first call clears target and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsName = null;
    target.goodsPrice = null;
    target.goodsWeight = null;
    target.goodsAmt = null;
  }
}
