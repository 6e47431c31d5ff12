/*
 * Butter Knife binding for StatisticsFragment1. The constructor looks up each required view in
 * source by its id and stores it in the matching package-private field of the fragment. If any
 * view is missing or of the wrong type, the lookup fails with an exception naming that field.
 * unbind() clears every one of those fields and forgets the target, so a second unbind() throws.
 */
package cn.selletia.heartsafetymerchant.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AAChartView;
import cn.selletia.heartsafetymerchant.widget.PayTypeView;
import cn.selletia.heartsafetymerchant.widget.SaleView;
import cn.selletia.heartsafetymerchant.widget.StatisticsView;

import lecho.lib.hellocharts.view.PieChartView;

public class StatisticsFragment1_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind(). That null marks the binding as cleared.
   */
  private StatisticsFragment1 target;

  @UiThread
  public StatisticsFragment1_ViewBinding(StatisticsFragment1 target, View source) {
    this.target = target;

    // Each lookup passes a field description, which appears in the exception when the id is absent
    // from source or the view has a different class.
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", StatisticsView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", AAChartView.class);
    target.mPieChartView = Utils.findRequiredViewAsType(source, R.id.pcv_main, "field 'mPieChartView'", PieChartView.class);
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TextView.class);
    target.t = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
    target.pay1 = Utils.findRequiredViewAsType(source, R.id.pay1, "field 'pay1'", PayTypeView.class);
    target.pay2 = Utils.findRequiredViewAsType(source, R.id.pay2, "field 'pay2'", PayTypeView.class);
    target.pay3 = Utils.findRequiredViewAsType(source, R.id.pay3, "field 'pay3'", PayTypeView.class);
    target.pay4 = Utils.findRequiredViewAsType(source, R.id.pay4, "field 'pay4'", PayTypeView.class);
    target.s1 = Utils.findRequiredViewAsType(source, R.id.s1, "field 's1'", SaleView.class);
    target.s2 = Utils.findRequiredViewAsType(source, R.id.s2, "field 's2'", SaleView.class);
    target.s3 = Utils.findRequiredViewAsType(source, R.id.s3, "field 's3'", SaleView.class);
    target.s4 = Utils.findRequiredViewAsType(source, R.id.s4, "field 's4'", SaleView.class);
    target.s5 = Utils.findRequiredViewAsType(source, R.id.s5, "field 's5'", SaleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment1 target = this.target;
    // A repeated unbind() is treated as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding stops referring to the fragment even
    // as its views are released.
    this.target = null;

    // Nulling each field releases the views held by the fragment once its layout is gone.
    target.total = null;
    target.line = null;
    target.mPieChartView = null;
    target.totalNum = null;
    target.t = null;
    target.pay1 = null;
    target.pay2 = null;
    target.pay3 = null;
    target.pay4 = null;
    target.s1 = null;
    target.s2 = null;
    target.s3 = null;
    target.s4 = null;
    target.s5 = null;
  }
}
