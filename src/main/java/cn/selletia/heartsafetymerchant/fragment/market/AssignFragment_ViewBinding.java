/*
 * Wires an AssignFragment to its layout. The constructor looks up each required view under the
 * root view and stores it in the fragment. The four tab labels also get click listeners that
 * forward to onViewClicked. unbind clears every stored view and removes those listeners, and it
 * can run only once; a second call throws IllegalStateException.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

public class AssignFragment_ViewBinding implements Unbinder {
    private AssignFragment target;

    /**
     * These fields hold the four clickable tab views so that unbind can detach their listeners,
     * even after the matching fragment fields have been set to null.
     */
    private View view2131297308;
    private View view2131297310;
    private View view2131297312;
    private View view2131297313;

    @UiThread
    public AssignFragment_ViewBinding(final AssignFragment target, View source) {
        this.target = target;

        target.mNoRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mNoRv'", NoDataXRecyclerView.class);
        target.task_status_l = Utils.findRequiredViewAsType(source, R.id.task_status_l, "field 'task_status_l'", LinearLayout.class);
        target.r4 = Utils.findRequiredViewAsType(source, R.id.r4, "field 'r4'", RelativeLayout.class);
        View view;
        // Each tab view is looked up once and used both as the TextView field and as the click
        // target. A missing or wrongly typed view fails here, and the exception message names the
        // field.
        view = Utils.findRequiredView(source, R.id.t1, "field 't1' and method 'onViewClicked'");
        target.t1 = Utils.castView(view, R.id.t1, "field 't1'", TextView.class);
        view2131297308 = view;
        // DebouncingOnClickListener keeps rapid repeated taps from reaching onViewClicked more
        // than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t2, "field 't2' and method 'onViewClicked'");
        target.t2 = Utils.castView(view, R.id.t2, "field 't2'", TextView.class);
        view2131297310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t3, "field 't3' and method 'onViewClicked'");
        target.t3 = Utils.castView(view, R.id.t3, "field 't3'", TextView.class);
        view2131297312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t4, "field 't4' and method 'onViewClicked'");
        target.t4 = Utils.castView(view, R.id.t4, "field 't4'", TextView.class);
        view2131297313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The underline views are bound as plain View, since the fragment only changes their
        // background colour.
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
        target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
        target.r_t1 = Utils.findRequiredViewAsType(source, R.id.r_t1, "field 'r_t1'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target and then clearing it makes a repeated unbind fail at once instead of
        // clearing the fields a second time.
        AssignFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoRv = null;
        target.task_status_l = null;
        target.r4 = null;
        target.t1 = null;
        target.t2 = null;
        target.t3 = null;
        target.t4 = null;
        target.v1 = null;
        target.v2 = null;
        target.v3 = null;
        target.num = null;
        target.v4 = null;
        target.r_t1 = null;

        // The listeners are removed so that the tab views no longer refer back to the fragment;
        // after that, the view fields are dropped.
        view2131297308.setOnClickListener(null);
        view2131297308 = null;
        view2131297310.setOnClickListener(null);
        view2131297310 = null;
        view2131297312.setOnClickListener(null);
        view2131297312 = null;
        view2131297313.setOnClickListener(null);
        view2131297313 = null;
    }
}
