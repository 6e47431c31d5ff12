/*
 * Binds SyncCommodityPriceActivity's three view fields to the views with matching ids under a
 * source view, and clears them on unbind. The one-argument constructor uses the window's decor
 * view as the source. findRequiredViewAsType requires each view to exist with the given type and
 * names the field if it fails. unbind works only once; a second call throws IllegalStateException.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.FindEditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

public class SyncCommodityPriceActivity_ViewBinding implements Unbinder {
  private SyncCommodityPriceActivity target;

  @UiThread
  public SyncCommodityPriceActivity_ViewBinding(SyncCommodityPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncCommodityPriceActivity_ViewBinding(SyncCommodityPriceActivity target,
      View source) {
    this.target = target;

    target.mEtFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'mEtFind'", FindEditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", XRecyclerView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncCommodityPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.mEtFind = null;
    target.mRv = null;
    target.sb = null;
  }
}
