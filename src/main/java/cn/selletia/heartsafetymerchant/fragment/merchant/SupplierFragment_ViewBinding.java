/*
 * Binds SupplierFragment's views. The constructor finds each required view by id in source, stores
 * it in the fragment's matching field and routes clicks on the add text and add button to
 * onViewClicked. unbind reverses this by nulling those fields and removing both listeners.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SupplierFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private SupplierFragment target;

  /**
   * Kept only so unbind can remove the click listeners installed here.
   */
  private View tvTraceAddView;
  private View btnTraceAddView;

  @UiThread
  public SupplierFragment_ViewBinding(final SupplierFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time with the given description if the layout lacks this id,
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_trace_add, "field 'mTvTraceAdd' and method 'onViewClicked'");
    target.mTvTraceAdd = Utils.castView(view, R.id.tv_trace_add, "field 'mTvTraceAdd'", TextView.class);
    tvTraceAddView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvTrace = Utils.findRequiredViewAsType(source, R.id.rv_trace, "field 'mRvTrace'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_trace_add, "field 'mBtnTraceAdd' and method 'onViewClicked'");
    target.mBtnTraceAdd = Utils.castView(view, R.id.btn_trace_add, "field 'mBtnTraceAdd'", Button.class);
    btnTraceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.r = Utils.findRequiredViewAsType(source, R.id.r, "field 'r'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTraceAdd = null;
    target.mRvTrace = null;
    target.mBtnTraceAdd = null;
    target.r = null;

    tvTraceAddView.setOnClickListener(null);
    tvTraceAddView = null;
    btnTraceAddView.setOnClickListener(null);
    btnTraceAddView = null;
  }
}
