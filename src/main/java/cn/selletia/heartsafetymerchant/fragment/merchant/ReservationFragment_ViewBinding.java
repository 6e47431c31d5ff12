/*
 * Binds the fragment's mNoRv field to the required NoDataXRecyclerView with id rv in the inflated
 * view, and unbind clears that field again.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

public class ReservationFragment_ViewBinding implements Unbinder {
    private ReservationFragment target;

    @UiThread
    public ReservationFragment_ViewBinding(ReservationFragment target, View source) {
        this.target = target;

        target.mNoRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mNoRv'", NoDataXRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservationFragment target = this.target;
        // target is nulled before the field is cleared, so a second call to unbind throws instead
        // of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNoRv = null;
    }
}
