/*
 * Connects CustomerBillActivity's annotated fields to the views of its layout, and sends clicks on
 * five views to its onViewClicked, which tells them apart by id. Each clicked view is also kept in
 * a field here so that unbind can remove its listener. unbind reverses the binding and may run
 * only once; after it, the activity's bound view fields are null.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

public class CustomerBillActivity_ViewBinding implements Unbinder {
  private CustomerBillActivity target;

  private View view2131296328;

  private View view2131297223;

  private View view2131297093;

  private View view2131296864;

  private View view2131297114;

  /**
   * With no root given, the window's decor view is searched, so the activity's content view must
   * already be set.
   */
  @UiThread
  public CustomerBillActivity_ViewBinding(CustomerBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerBillActivity_ViewBinding(final CustomerBillActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id and casts it to the field's type; the quoted description
    // names the field or method in the error raised when the view is absent.
    target.mNoRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mNoRv'", NoDataXRecyclerView.class);
    target.receivable = Utils.findRequiredViewAsType(source, R.id.receivable, "field 'receivable'", TextView.class);
    target.uncollected = Utils.findRequiredViewAsType(source, R.id.uncollected, "field 'uncollected'", TextView.class);
    target.relative_screen = Utils.findRequiredViewAsType(source, R.id.relative_screen, "field 'relative_screen'", RelativeLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.supplierInput = Utils.findRequiredViewAsType(source, R.id.supplier_input, "field 'supplierInput'", EditText.class);
    target.sReceivables = Utils.findRequiredViewAsType(source, R.id.s_receivables, "field 'sReceivables'", ClearEditText.class);
    target.eReceivables = Utils.findRequiredViewAsType(source, R.id.e_receivables, "field 'eReceivables'", ClearEditText.class);
    target.sReceived = Utils.findRequiredViewAsType(source, R.id.s_received, "field 'sReceived'", ClearEditText.class);
    target.eReceived = Utils.findRequiredViewAsType(source, R.id.e_received, "field 'eReceived'", ClearEditText.class);
    target.sUncollected = Utils.findRequiredViewAsType(source, R.id.s_uncollected, "field 'sUncollected'", ClearEditText.class);
    target.eUncollected = Utils.findRequiredViewAsType(source, R.id.e_uncollected, "field 'eUncollected'", ClearEditText.class);
    // All five listeners forward to the same method. The debouncing wrapper drops repeated clicks
    // that arrive in quick succession, so a double tap on add does not start two screens.
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen, "method 'onViewClicked'");
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_screen_son, "method 'onViewClicked'");
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
    view2131297114 = view;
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
    CustomerBillActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer holds the
    // activity.
    this.target = null;

    // mRv is left alone because this binding never set it; the activity assigns it from mNoRv.
    target.mNoRv = null;
    target.receivable = null;
    target.uncollected = null;
    target.relative_screen = null;
    target.relative = null;
    target.supplierInput = null;
    target.sReceivables = null;
    target.eReceivables = null;
    target.sReceived = null;
    target.eReceived = null;
    target.sUncollected = null;
    target.eUncollected = null;

    // Each listener is detached before its view reference is dropped, so the views no longer call
    // into the activity.
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
  }
}
