/*
 * Wires MarketTodayActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks each view up by id under a root view, stores it in the activity's field,
 * and attaches debouncing click listeners to tv_ccv, tv_line and right_img that all forward to
 * onViewClicked. It keeps those three clickable views in its own fields so that unbind can detach
 * their listeners. unbind clears every field it set and can run only once.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AAChartView;

public class MarketTodayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards marks the bindings as
   * released.
   */
  private MarketTodayActivity target;

  /**
   * Holds tv_ccv so that its click listener can be removed in unbind.
   */
  private View view2131297421;

  /**
   * Holds right_img, which is bound only for clicks and has no field in the activity.
   */
  private View view2131297130;

  /**
   * Holds tv_line so that its click listener can be removed in unbind.
   */
  private View view2131297460;

  @UiThread
  public MarketTodayActivity_ViewBinding(MarketTodayActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketTodayActivity_ViewBinding(final MarketTodayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup raises an exception naming the field when the id is absent or the view
    // has the wrong type, instead of leaving the field null.
    target.testMerchant = Utils.findRequiredViewAsType(source, R.id.testMerchant, "field 'testMerchant'", TextView.class);
    target.testBatch = Utils.findRequiredViewAsType(source, R.id.testBatch, "field 'testBatch'", TextView.class);
    target.passRate = Utils.findRequiredViewAsType(source, R.id.passRate, "field 'passRate'", TextView.class);
    target.purchaseMerchant = Utils.findRequiredViewAsType(source, R.id.purchaseMerchant, "field 'purchaseMerchant'", TextView.class);
    target.purchaseNumber = Utils.findRequiredViewAsType(source, R.id.purchaseNumber, "field 'purchaseNumber'", TextView.class);
    target.totalPurchase = Utils.findRequiredViewAsType(source, R.id.totalPurchase, "field 'totalPurchase'", TextView.class);
    target.accumulatedPassengerFlow = Utils.findRequiredViewAsType(source, R.id.accumulatedPassengerFlow, "field 'accumulatedPassengerFlow'", TextView.class);
    target.currentPassengerFlow = Utils.findRequiredViewAsType(source, R.id.currentPassengerFlow, "field 'currentPassengerFlow'", TextView.class);
    target.maximumCapacity = Utils.findRequiredViewAsType(source, R.id.maximumCapacity, "field 'maximumCapacity'", TextView.class);
    target.dayAmt = Utils.findRequiredViewAsType(source, R.id.dayAmt, "field 'dayAmt'", TextView.class);
    target.dayNum = Utils.findRequiredViewAsType(source, R.id.dayNum, "field 'dayNum'", TextView.class);
    // The view is fetched once and serves both the field and the click binding, which is why its
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_ccv, "field 'tv_ccv' and method 'onViewClicked'");
    target.tv_ccv = Utils.castView(view, R.id.tv_ccv, "field 'tv_ccv'", TextView.class);
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line, "field 'tv_line' and method 'onViewClicked'");
    target.tv_line = Utils.castView(view, R.id.tv_line, "field 'tv_line'", TextView.class);
    view2131297460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chart_type = Utils.findRequiredViewAsType(source, R.id.chart_type, "field 'chart_type'", TextView.class);
    target.ccv = Utils.findRequiredViewAsType(source, R.id.ccv, "field 'ccv'", AAChartView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", AAChartView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", AAChartView.class);
    // right_img is looked up only for its click binding, so the only reference to it is kept in
    // view2131297130.
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onViewClicked'");
    view2131297130 = view;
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
    MarketTodayActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testMerchant = null;
    target.testBatch = null;
    target.passRate = null;
    target.purchaseMerchant = null;
    target.purchaseNumber = null;
    target.totalPurchase = null;
    target.accumulatedPassengerFlow = null;
    target.currentPassengerFlow = null;
    target.maximumCapacity = null;
    target.dayAmt = null;
    target.dayNum = null;
    target.tv_ccv = null;
    target.tv_line = null;
    target.chart_type = null;
    target.ccv = null;
    target.line2 = null;
    target.line = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held in
    // target.
    view2131297460.setOnClickListener(null);
    view2131297460 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
  }
}
