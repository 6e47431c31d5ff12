/*
 * Connects `LeaveListActivity` to its layout. The constructor looks up the title text, empty label
 * and record list in the given root view and stores them in the activity's fields. It also routes
 * clicks on the back image to `onViewClicked`. `unbind` reverses all of this, and may only be
 * called once.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class LeaveListActivity_ViewBinding implements Unbinder {
    private LeaveListActivity target;

    private View view2131296654;

    @UiThread
    public LeaveListActivity_ViewBinding(LeaveListActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveListActivity_ViewBinding(final LeaveListActivity target, View source) {
        this.target = target;

        View view;
        // `findRequiredViewAsType` fails if the id is missing from the layout or the view is not
        // of the given type.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTvTraceAdd = Utils.findRequiredViewAsType(source, R.id.tv_trace_add, "field 'mTvTraceAdd'", TextView.class);
        target.mRvTrace = Utils.findRequiredViewAsType(source, R.id.rv_trace, "field 'mRvTrace'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        // Kept so that `unbind` can detach the click listener.
        view2131296654 = view;
        // `DebouncingOnClickListener` ignores rapid repeat clicks before passing the view to
        // `onViewClicked`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LeaveListActivity target = this.target;
        // `target` is cleared on the first call, so a second `unbind` throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mTvTraceAdd = null;
        target.mRvTrace = null;

        view2131296654.setOnClickListener(null);
        view2131296654 = null;
    }

}
