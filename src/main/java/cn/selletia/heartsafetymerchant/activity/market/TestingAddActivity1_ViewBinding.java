/*
 * Binds the views of TestingAddActivity1's layout to fields on that activity and sends their
 * clicks to it. The constructor looks up each view by id in a source view, checks its type, and
 * stores it on the target. Twelve of the views also get a DebouncingOnClickListener that forwards
 * to target.onViewClicked. The binder keeps its own reference to each of those twelve views so
 * that unbind can detach the listeners. unbind works only once: it nulls every target field set
 * here and every view reference, and a second call throws.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;

import com.contrarywind.view.WheelView;

public class TestingAddActivity1_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private TestingAddActivity1 target;

  /**
   * These twelve fields hold every view that got a click listener. The r_* and qr_b views are not
   * stored on the target, so these fields are the binder's only handle for detaching their
   * listeners in unbind.
   */
  private View saoView;
  private View okView;
  private View closeView;
  private View rTimeHandleView;
  private View rProjectSampleView;
  private View rTimeSampleView;
  private View qrBView;
  private View rResultView;
  private View rTimeView;
  private View rMerchantView;
  private View rProjectView;
  private View rCommodityView;

  @UiThread
  public TestingAddActivity1_ViewBinding(TestingAddActivity1 target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window. The content view must already be set, or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestingAddActivity1_ViewBinding(final TestingAddActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source tree. The description string
    // only names the field and method in that error message. castView then checks that the view is
    // a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.sao, "field 'sao' and method 'onViewClicked'");
    target.sao = Utils.castView(view, R.id.sao, "field 'sao'", TextView.class);
    saoView = view;
    // The debouncing listener suppresses repeat clicks until the main looper re-enables it, so a
    // rapid double tap on sao reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so the activity must tell the buttons apart by view id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check. The views bound this way are
    // stored only and get no listener.
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.time_sample = Utils.findRequiredViewAsType(source, R.id.time_sample, "field 'time_sample'", TextView.class);
    target.time_handle = Utils.findRequiredViewAsType(source, R.id.time_handle, "field 'time_handle'", TextView.class);
    target.project = Utils.findRequiredViewAsType(source, R.id.project, "field 'project'", TextView.class);
    target.project_sample = Utils.findRequiredViewAsType(source, R.id.project_sample, "field 'project_sample'", TextView.class);
    // The layout id here is wheelview1 while the field is wheelView1. Only the id passed to the
    // lookup has to match the layout.
    target.wheelView1 = Utils.findRequiredViewAsType(source, R.id.wheelview1, "field 'wheelView1'", WheelView.class);
    target.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    target.commodity = Utils.findRequiredViewAsType(source, R.id.commodity, "field 'commodity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qr_t = Utils.findRequiredViewAsType(source, R.id.qr_t, "field 'qr_t'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    target.rv_videohandle = Utils.findRequiredViewAsType(source, R.id.rv_videohandle, "field 'rv_videohandle'", RecyclerView.class);
    target.rv_photo_handle = Utils.findRequiredViewAsType(source, R.id.rv_photo_handle, "field 'rv_photo_handle'", RecyclerView.class);
    target.testAccording = Utils.findRequiredViewAsType(source, R.id.testAccording, "field 'testAccording'", EditText.class);
    target.content_handle = Utils.findRequiredViewAsType(source, R.id.content_handle, "field 'content_handle'", EditText.class);
    target.testBasis = Utils.findRequiredViewAsType(source, R.id.testBasis, "field 'testBasis'", EditText.class);
    target.testDevice = Utils.findRequiredViewAsType(source, R.id.testDevice, "field 'testDevice'", EditText.class);
    target.name_handle = Utils.findRequiredViewAsType(source, R.id.name_handle, "field 'name_handle'", EditText.class);
    // quantity and testValue are cast to ClearEditText rather than EditText, so the layout must
    // declare those ids with that widget class or the cast throws.
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", ClearEditText.class);
    target.testValue = Utils.findRequiredViewAsType(source, R.id.testValue, "field 'testValue'", ClearEditText.class);
    target.rg_method = Utils.findRequiredViewAsType(source, R.id.rg_method, "field 'rg_method'", RadioGroup.class);
    target.merchant_right = Utils.findRequiredViewAsType(source, R.id.merchant_right, "field 'merchant_right'", ImageView.class);
    target.commodity_right = Utils.findRequiredViewAsType(source, R.id.commodity_right, "field 'commodity_right'", ImageView.class);
    target.project_sample_right = Utils.findRequiredViewAsType(source, R.id.project_sample_right, "field 'project_sample_right'", ImageView.class);
    target.time_sample_right = Utils.findRequiredViewAsType(source, R.id.time_sample_right, "field 'time_sample_right'", ImageView.class);
    target.project_right = Utils.findRequiredViewAsType(source, R.id.project_right, "field 'project_right'", ImageView.class);
    target.time_right = Utils.findRequiredViewAsType(source, R.id.time_right, "field 'time_right'", ImageView.class);
    target.result_right = Utils.findRequiredViewAsType(source, R.id.result_right, "field 'result_right'", ImageView.class);
    target.time_handle_right = Utils.findRequiredViewAsType(source, R.id.time_handle_right, "field 'time_handle_right'", ImageView.class);
    target.l3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l3'", LinearLayout.class);
    target.l2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l2'", LinearLayout.class);
    target.button_l = Utils.findRequiredViewAsType(source, R.id.button_l, "field 'button_l'", LinearLayout.class);
    // From here on, views are looked up only to receive a click handler. None of them is assigned
    // to a field on the target.
    view = Utils.findRequiredView(source, R.id.r_time_handle, "method 'onViewClicked'");
    rTimeHandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_project_sample, "method 'onViewClicked'");
    rProjectSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_time_sample, "method 'onViewClicked'");
    rTimeSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // qr_b is clickable but not stored on the target, while the separate qr_t view bound earlier
    // is a field with no listener.
    view = Utils.findRequiredView(source, R.id.qr_b, "method 'onViewClicked'");
    qrBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_result, "method 'onViewClicked'");
    rResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_time, "method 'onViewClicked'");
    rTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_merchant, "method 'onViewClicked'");
    rMerchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_project, "method 'onViewClicked'");
    rProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_commodity, "method 'onViewClicked'");
    rCommodityView = view;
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
    // Reads the target into a local and clears the field first, so a later call sees null and
    // throws instead of repeating the cleanup.
    TestingAddActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor assigned, dropping the activity's references to its
    // views after it is unbound.
    target.sao = null;
    target.result = null;
    target.time = null;
    target.time_sample = null;
    target.time_handle = null;
    target.project = null;
    target.project_sample = null;
    target.wheelView1 = null;
    target.merchant = null;
    target.commodity = null;
    target.ok = null;
    target.qr_t = null;
    target.close = null;
    target.mRvPhoto = null;
    target.rv_video = null;
    target.rv_videohandle = null;
    target.rv_photo_handle = null;
    target.testAccording = null;
    target.content_handle = null;
    target.testBasis = null;
    target.testDevice = null;
    target.name_handle = null;
    target.quantity = null;
    target.testValue = null;
    target.rg_method = null;
    target.merchant_right = null;
    target.commodity_right = null;
    target.project_sample_right = null;
    target.time_sample_right = null;
    target.project_right = null;
    target.time_right = null;
    target.result_right = null;
    target.time_handle_right = null;
    target.l3 = null;
    target.l2 = null;
    target.button_l = null;

    // Each anonymous listener captures the final target parameter. Removing them stops clicks from
    // reaching the unbound activity and releases the listeners' reference to it.
    saoView.setOnClickListener(null);
    saoView = null;
    okView.setOnClickListener(null);
    okView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    rTimeHandleView.setOnClickListener(null);
    rTimeHandleView = null;
    rProjectSampleView.setOnClickListener(null);
    rProjectSampleView = null;
    rTimeSampleView.setOnClickListener(null);
    rTimeSampleView = null;
    qrBView.setOnClickListener(null);
    qrBView = null;
    rResultView.setOnClickListener(null);
    rResultView = null;
    rTimeView.setOnClickListener(null);
    rTimeView = null;
    rMerchantView.setOnClickListener(null);
    rMerchantView = null;
    rProjectView.setOnClickListener(null);
    rProjectView = null;
    rCommodityView.setOnClickListener(null);
    rCommodityView = null;
  }
}
