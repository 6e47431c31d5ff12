/*
 * Connects a CustomerBillAddActivity to the views in its layout, and sends clicks from two of
 * those views to its onViewClicked method. The constructor looks up each view by id, checks its
 * type and stores it in a field of the activity. The add and r_merchant views get click listeners
 * that pass the clicked view on to the activity. unbind clears every bound field and removes both
 * listeners, and it may run only once per binding.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

public class CustomerBillAddActivity_ViewBinding implements Unbinder {
  private CustomerBillAddActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners it set on them.
   */
  private View addClickView;
  private View rMerchantClickView;

  @UiThread
  public CustomerBillAddActivity_ViewBinding(CustomerBillAddActivity target) {
    // The window's decor view is the root for every lookup, so the activity must have set its
    // content view before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerBillAddActivity_ViewBinding(final CustomerBillAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class, and
    // the quoted text names the field in that error.
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imgBack'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textView'", TextView.class);
    target.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    target.customerR = Utils.findRequiredViewAsType(source, R.id.customer_r, "field 'customerR'", RelativeLayout.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.customerPhone = Utils.findRequiredViewAsType(source, R.id.customer_phone, "field 'customerPhone'", TextView.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", SingleChooseView.class);
    target.paymentR = Utils.findRequiredViewAsType(source, R.id.payment_r, "field 'paymentR'", RelativeLayout.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", SingleChooseView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", ClearEditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    // The add view is looked up once and used both as the add field and as a click source.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    addClickView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, then hands the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // r_merchant is bound only for clicks and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.r_merchant, "method 'onViewClicked'");
    rMerchantClickView = view;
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
    CustomerBillAddActivity target = this.target;
    // target is set to null before the fields are cleared, so a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeTitle = null;
    target.imgBack = null;
    target.textView = null;
    target.merchant = null;
    target.customerR = null;
    target.customerName = null;
    target.customerPhone = null;
    target.collection = null;
    target.paymentR = null;
    target.payment = null;
    target.price = null;
    target.mEtContent = null;
    target.mTvSize = null;
    target.add = null;

    // Removing the listeners drops the anonymous classes' hold on the activity after unbinding.
    addClickView.setOnClickListener(null);
    addClickView = null;
    rMerchantClickView.setOnClickListener(null);
    rMerchantClickView = null;
  }
}
