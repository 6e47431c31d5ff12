/*
 * Butter Knife binding for StatisticsFragment2. The constructor finds the chart and the
 * RecyclerView in source by id and stores them in the fragment's fields, failing with an exception
 * if either is missing or of the wrong type. unbind() nulls both fields and forgets the target, so
 * a second unbind() throws.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AAChartView;

public class StatisticsFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind(); that null marks the binding as cleared.
   */
  private StatisticsFragment2 target;

  @UiThread
  public StatisticsFragment2_ViewBinding(StatisticsFragment2 target, View source) {
    this.target = target;

    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", AAChartView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment2 target = this.target;
    // A repeated unbind() is rejected as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.mRv = null;
  }
}
