/*
 * Connects CommissionQueryActivity to its layout: it finds each annotated view, casts it into the
 * matching activity field, and sets the click handlers of the start and end time views to call
 * onViewClicked. unbind reverses this. It clears the fields and detaches both listeners, and may
 * run only once.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommissionQueryActivity_ViewBinding implements Unbinder {
  private CommissionQueryActivity target;

  private View view2131297515;

  private View view2131297430;

  @UiThread
  public CommissionQueryActivity_ViewBinding(CommissionQueryActivity target) {
    // With no root given, the activity window's decor view is used, so the whole layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionQueryActivity_ViewBinding(final CommissionQueryActivity target, View source) {
    this.target = target;

    View view;
    target.mRelativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'mRelativeTitle'", RelativeLayout.class);
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", XRecyclerView.class);
    // The view is required. Binding fails if the layout lacks it, and the message names the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    view2131297515 = view;
    // The debouncing listener drops clicks that follow too soon after another, so two quick taps
    // do not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSuccessMoney = Utils.findRequiredViewAsType(source, R.id.tv_success_money, "field 'mTvSuccessMoney'", TextView.class);
    target.mTvNotReturned = Utils.findRequiredViewAsType(source, R.id.tv_not_returned, "field 'mTvNotReturned'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionQueryActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeTitle = null;
    target.mRvOrder = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvSuccessMoney = null;
    target.mTvNotReturned = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131297515.setOnClickListener(null);
    view2131297515 = null;
    view2131297430.setOnClickListener(null);
    view2131297430 = null;
  }
}
