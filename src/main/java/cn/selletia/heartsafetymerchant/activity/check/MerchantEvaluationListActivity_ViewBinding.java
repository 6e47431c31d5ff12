/*
 * Looks up the search field, the list and the delete button in a MerchantEvaluationListActivity's
 * view tree and stores them in the activity's fields. Clicks on the delete button go to the
 * activity's onViewClicked through a debouncing listener. unbind reverses both steps: it nulls the
 * fields and detaches the listener, and throws if it runs a second time.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MerchantEvaluationListActivity_ViewBinding implements Unbinder {
  private MerchantEvaluationListActivity target;

  private View btDeleteView;

  @UiThread
  public MerchantEvaluationListActivity_ViewBinding(MerchantEvaluationListActivity target) {
    // The decor view is the window's root, so the lookups below can only succeed after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantEvaluationListActivity_ViewBinding(final MerchantEvaluationListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'mEtFind'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete' and method 'onViewClicked'");
    target.mBtDelete = Utils.castView(view, R.id.bt_delete, "field 'mBtDelete'", ImageView.class);
    // The button is also kept here so unbind can still remove its listener after the activity's
    // field has been nulled.
    btDeleteView = view;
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
    MerchantEvaluationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFind = null;
    target.mRv = null;
    target.mBtDelete = null;

    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
  }
}
