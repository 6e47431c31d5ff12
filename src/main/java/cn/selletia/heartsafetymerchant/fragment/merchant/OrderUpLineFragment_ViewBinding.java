/*
 * Binds the fragment's mXrvUplineorder field to the required XRecyclerView with id xrv_uplineorder
 * in the inflated view, and unbind clears that field again.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderUpLineFragment_ViewBinding implements Unbinder {
    private OrderUpLineFragment target;

    @UiThread
    public OrderUpLineFragment_ViewBinding(OrderUpLineFragment target, View source) {
        this.target = target;

        target.mXrvUplineorder = Utils.findRequiredViewAsType(source, R.id.xrv_uplineorder, "field 'mXrvUplineorder'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderUpLineFragment target = this.target;
        // target is nulled before the field is cleared, so a second call to unbind throws instead
        // of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mXrvUplineorder = null;
    }
}
