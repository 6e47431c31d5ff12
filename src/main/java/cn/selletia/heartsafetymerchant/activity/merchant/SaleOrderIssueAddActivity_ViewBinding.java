/*
 * Wires SaleOrderIssueAddActivity's annotated fields and click handlers to views in its layout,
 * and tears them down again. The constructors look up each view by id under a root view, assign it
 * to the matching field, and attach debouncing listeners to the submit button and the customer
 * row. Both listeners forward to onViewClicked. unbind reverses all of this once and refuses a
 * second call.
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

public class SaleOrderIssueAddActivity_ViewBinding implements Unbinder {
    private SaleOrderIssueAddActivity target;

    /**
     * Kept only so unbind can detach the listeners: the first holds the submit button, the second
     * the customer row.
     */
    private View view2131296328;
    private View view2131297022;

    /**
     * Uses the window's decor view as the lookup root, so every bound id must be present somewhere
     * in the activity's current content.
     */
    @UiThread
    public SaleOrderIssueAddActivity_ViewBinding(SaleOrderIssueAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaleOrderIssueAddActivity_ViewBinding(final SaleOrderIssueAddActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field if the id is absent
        // or the view has the wrong type, so any layout this activity uses must contain all these
        // ids. num, appbar and the recycler view are not bound here, which is why the activity
        // looks them up itself.
        target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imgBack'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textView'", TextView.class);
        target.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
        target.customerR = Utils.findRequiredViewAsType(source, R.id.customer_r, "field 'customerR'", RelativeLayout.class);
        target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
        target.customerPhone = Utils.findRequiredViewAsType(source, R.id.customer_phone, "field 'customerPhone'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", SingleChooseView.class);
        target.paymentR = Utils.findRequiredViewAsType(source, R.id.payment_r, "field 'paymentR'", RelativeLayout.class);
        target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", SingleChooseView.class);
        target.priceT = Utils.findRequiredViewAsType(source, R.id.price_t, "field 'priceT'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", ClearEditText.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
        // The submit button is both a field and a click source, so it is looked up plainly first
        // and then cast.
        view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
        target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
        view2131296328 = view;
        // The debouncing listener drops a repeat click that arrives before the previous click has
        // been handled, so a quick double tap on submit is processed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The customer row is bound only for its click, with no field assigned.
        view = Utils.findRequiredView(source, R.id.r_merchant, "method 'onViewClicked'");
        view2131297022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * May only run once. It clears the target reference first, so a second call throws. It then
     * nulls each field and removes both click listeners, so the views no longer point back at the
     * activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        SaleOrderIssueAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeTitle = null;
        target.imgBack = null;
        target.textView = null;
        target.merchant = null;
        target.customerR = null;
        target.customerName = null;
        target.customerPhone = null;
        target.time = null;
        target.collection = null;
        target.paymentR = null;
        target.payment = null;
        target.priceT = null;
        target.price = null;
        target.mEtContent = null;
        target.mTvSize = null;
        target.add = null;

        view2131296328.setOnClickListener(null);
        view2131296328 = null;
        view2131297022.setOnClickListener(null);
        view2131297022 = null;
    }
}
