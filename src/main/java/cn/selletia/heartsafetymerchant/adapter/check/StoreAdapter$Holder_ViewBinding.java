/*
 * Binds StoreAdapter.Holder's single store-name TextView to its view in the item layout and nulls
 * it on unbind. A missing or mistyped view makes the constructor throw, and so does a second
 * unbind.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class StoreAdapter$Holder_ViewBinding implements Unbinder {
  private StoreAdapter.Holder target;

  @UiThread
  public StoreAdapter$Holder_ViewBinding(StoreAdapter.Holder target, View source) {
    this.target = target;

    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStoreName = null;
  }
}
