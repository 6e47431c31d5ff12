/*
 * Binds the single goods-name TextView of a TraceGoodsAdapter.ViewHolder and clears it on unbind,
 * which can run once per instance.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class TraceGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TraceGoodsAdapter.ViewHolder target;

  @UiThread
  public TraceGoodsAdapter$ViewHolder_ViewBinding(TraceGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails if tv_traceinfo is missing or is not a TextView.
    target.mTvTraceinfo = Utils.findRequiredViewAsType(source, R.id.tv_traceinfo, "field 'mTvTraceinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws instead of clearing the field twice.
    this.target = null;

    target.mTvTraceinfo = null;
  }
}
