/*
 * Finds the side bar, search field, both lists, delete button, logout button and letter header in
 * a MerchantListActivity's view tree and stores them in its fields. The delete and logout buttons
 * both get debouncing click listeners that call the same onViewClicked, which tells them apart by
 * view id. unbind nulls every field, detaches both listeners and throws if it runs a second time.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.SideBar;

public class MerchantListActivity_ViewBinding implements Unbinder {
  private MerchantListActivity target;

  private View btDeleteView;

  private View rightbuttonView;

  @UiThread
  public MerchantListActivity_ViewBinding(MerchantListActivity target) {
    // The search root is the window's decor view, so this constructor must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantListActivity_ViewBinding(final MerchantListActivity target, View source) {
    this.target = target;

    View view;
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.mEtFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'mEtFind'", EditText.class);
    target.mRvMerchant = Utils.findRequiredViewAsType(source, R.id.rv_merchant, "field 'mRvMerchant'", RecyclerView.class);
    target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete' and method 'onViewClicked'");
    target.mBtDelete = Utils.castView(view, R.id.bt_delete, "field 'mBtDelete'", ImageView.class);
    btDeleteView = view;
    // The button is also kept in btDeleteView, so unbind can detach the listener after the field
    // is nulled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightbutton, "field 'rightbutton' and method 'onViewClicked'");
    target.rightbutton = Utils.castView(view, R.id.rightbutton, "field 'rightbutton'", TextView.class);
    rightbuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantListActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of reaching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideBar = null;
    target.mEtFind = null;
    target.mRvMerchant = null;
    target.rv_type = null;
    target.mBtDelete = null;
    target.rightbutton = null;
    target.mTvType = null;

    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
    rightbuttonView.setOnClickListener(null);
    rightbuttonView = null;
  }
}
