/*
 * Connects a TakeGoodsOrderFragment to its list view. The constructor looks up the required
 * XRecyclerView with id xrv_nofinish_order in the given root view and assigns it to the fragment,
 * and unbind clears that field again. A second unbind throws IllegalStateException because the
 * stored target has already been set to null.
 */
package cn.selletia.heartsafetymerchant.fragment.courier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TakeGoodsOrderFragment_ViewBinding implements Unbinder {
    private TakeGoodsOrderFragment target;

    @UiThread
    public TakeGoodsOrderFragment_ViewBinding(TakeGoodsOrderFragment target, View source) {
        this.target = target;

        target.mXrvNofinishOrder = Utils.findRequiredViewAsType(source, R.id.xrv_nofinish_order, "field 'mXrvNofinishOrder'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeGoodsOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXrvNofinishOrder = null;
    }
}
