/*
 * Fills the four text fields of a TradingRecordAdapter.ViewHolder (details, time, money and
 * balance) from the row view, and nulls them on unbind. Each instance can be unbound once; a
 * second call throws IllegalStateException.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class TradingRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings have been cleared.
   */
  private TradingRecordAdapter.ViewHolder target;

  @UiThread
  public TradingRecordAdapter$ViewHolder_ViewBinding(TradingRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if its id is absent or is not a TextView.
    target.mTvItemDetails = Utils.findRequiredViewAsType(source, R.id.tv_item_details, "field 'mTvItemDetails'", TextView.class);
    target.mTvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'mTvItemTime'", TextView.class);
    target.mTvItemMoney = Utils.findRequiredViewAsType(source, R.id.tv_item_money, "field 'mTvItemMoney'", TextView.class);
    target.mTvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'mTvAccountMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradingRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind reaches the exception above.
    this.target = null;

    target.mTvItemDetails = null;
    target.mTvItemTime = null;
    target.mTvItemMoney = null;
    target.mTvAccountMoney = null;
  }
}
