/*
 * Binds the two views of EvaluateFragment and releases them later. The constructor looks each view
 * up by id in the given root, checking its type and failing if it is missing. unbind nulls both
 * fields so the fragment no longer holds its views, and it may run only once per binding.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class EvaluateFragment_ViewBinding implements Unbinder {
    private EvaluateFragment target;

    @UiThread
    public EvaluateFragment_ViewBinding(EvaluateFragment target, View source) {
        this.target = target;

        target.mTvTraceAdd = Utils.findRequiredViewAsType(source, R.id.tv_trace_add, "field 'mTvTraceAdd'", TextView.class);
        target.mRvTrace = Utils.findRequiredViewAsType(source, R.id.rv_trace, "field 'mRvTrace'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateFragment target = this.target;
        // A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTraceAdd = null;
        target.mRvTrace = null;
    }
}
