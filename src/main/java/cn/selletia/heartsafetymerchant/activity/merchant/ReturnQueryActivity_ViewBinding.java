/*
 * Connects ReturnQueryActivity to its layout through Butter Knife: it looks up each annotated view
 * by id, stores it in the activity field, and routes clicks on the start time, end time and type
 * views to onViewClicked. The single-argument constructor searches the window's decor view. unbind
 * reverses this work and may run only once.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ReturnQueryActivity_ViewBinding implements Unbinder {
  private ReturnQueryActivity target;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTypeLinear;

  @UiThread
  public ReturnQueryActivity_ViewBinding(ReturnQueryActivity target) {
    // Uses the activity's whole window as the search root, so the views must already be in the set
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnQueryActivity_ViewBinding(final ReturnQueryActivity target, View source) {
    this.target = target;

    View view;
    target.mRelativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'mRelativeTitle'", RelativeLayout.class);
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", XRecyclerView.class);
    // The required-view lookup throws if the id is missing, so a layout without this view fails at
    // bind time instead of on a later click.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    viewTvStartTime = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, which helps keep
    // a fast double tap from opening two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvSuccessMoney = Utils.findRequiredViewAsType(source, R.id.tv_success_money, "field 'mTvSuccessMoney'", TextView.class);
    target.mTvNotReturned = Utils.findRequiredViewAsType(source, R.id.tv_not_returned, "field 'mTvNotReturned'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_linear, "field 'mTypeLinear' and method 'onViewClicked'");
    target.mTypeLinear = Utils.castView(view, R.id.type_linear, "field 'mTypeLinear'", LinearLayout.class);
    viewTypeLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnQueryActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeTitle = null;
    target.mRvOrder = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvSuccessMoney = null;
    target.mTvNotReturned = null;
    target.mTypeLinear = null;
    target.mType = null;

    // Listeners are removed as well as fields, so the views stop holding anonymous listeners that
    // point back to the activity.
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTypeLinear.setOnClickListener(null);
    viewTypeLinear = null;
  }
}
