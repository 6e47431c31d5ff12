/*
 * Connects a DeliveryOrderFragment to its single list view and later disconnects it. The
 * constructor finds the required XRecyclerView with id xrv_nofinish_order under the given root
 * view and stores it in the fragment's field, and unbind sets that field back to null. unbind
 * works only once: a second call throws IllegalStateException because the target reference is
 * already cleared.
 */
package cn.selletia.heartsafetymerchant.fragment.courier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DeliveryOrderFragment_ViewBinding implements Unbinder {
    private DeliveryOrderFragment target;

    @UiThread
    public DeliveryOrderFragment_ViewBinding(DeliveryOrderFragment target, View source) {
        this.target = target;

        target.mXrvNofinishOrder = Utils.findRequiredViewAsType(source, R.id.xrv_nofinish_order, "field 'mXrvNofinishOrder'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXrvNofinishOrder = null;
    }
}
