/*
 * Connects the views of MarketCheckRecordDetailsActivity's layout to its annotated fields, and
 * disconnects them again. The one-argument constructor uses the window's decor view as the root
 * for every lookup. Each lookup by id is required and type-checked, so a missing view or wrong
 * type fails during binding instead of leaving a null field. unbind clears the stored target first
 * and then nulls every bound field, so a second call throws IllegalStateException.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class MarketCheckRecordDetailsActivity_ViewBinding implements Unbinder {
    private MarketCheckRecordDetailsActivity target;

    @UiThread
    public MarketCheckRecordDetailsActivity_ViewBinding(MarketCheckRecordDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarketCheckRecordDetailsActivity_ViewBinding(MarketCheckRecordDetailsActivity target, View source) {
        this.target = target;

        // The string names the field in the error raised when the view is absent or of another
        // type.
        target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
        target.pointName = Utils.findRequiredViewAsType(source, R.id.pointName, "field 'pointName'", TextView.class);
        target.cycleName = Utils.findRequiredViewAsType(source, R.id.cycleName, "field 'cycleName'", TextView.class);
        target.patrolResult = Utils.findRequiredViewAsType(source, R.id.patrolResult, "field 'patrolResult'", TextView.class);
        target.patrolTime = Utils.findRequiredViewAsType(source, R.id.patrolTime, "field 'patrolTime'", TextView.class);
        target.rem = Utils.findRequiredViewAsType(source, R.id.rem, "field 'rem'", TextView.class);
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is already null.
        MarketCheckRecordDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvPhoto = null;
        target.itemName = null;
        target.pointName = null;
        target.cycleName = null;
        target.patrolResult = null;
        target.patrolTime = null;
        target.rem = null;
        target.pic = null;
    }
}
