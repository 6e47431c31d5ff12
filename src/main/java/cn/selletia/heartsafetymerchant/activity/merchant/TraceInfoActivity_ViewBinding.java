/*
 * Links TraceInfoActivity's annotated view fields to views found under a root view, and routes
 * clicks on the add button and the back image to onViewClicked. unbind clears those fields and
 * listeners and can run only once.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class TraceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private TraceInfoActivity target;

  /**
   * The back and add views are kept so unbind can remove their click listeners.
   */
  private View view7f0b0107;

  private View view7f0b01f5;

  @UiThread
  public TraceInfoActivity_ViewBinding(TraceInfoActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceInfoActivity_ViewBinding(final TraceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing under source or the view has a different type.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtGoods = Utils.findRequiredViewAsType(source, R.id.et_goods, "field 'mEtGoods'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_enqure, "field 'mTvAddEnqure' and method 'onViewClicked'");
    target.mTvAddEnqure = Utils.castView(view, R.id.tv_add_enqure, "field 'mTvAddEnqure'", TextView.class);
    view7f0b01f5 = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing one on
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view7f0b0107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceInfoActivity target = this.target;
    // Calling unbind a second time fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mEtGoods = null;
    target.mTvAddEnqure = null;
    target.mRvGoods = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view7f0b01f5.setOnClickListener(null);
    view7f0b01f5 = null;
    view7f0b0107.setOnClickListener(null);
    view7f0b0107 = null;
  }
}
