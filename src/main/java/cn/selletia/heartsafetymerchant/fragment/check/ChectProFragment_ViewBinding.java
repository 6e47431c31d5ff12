/*
 * ButterKnife binder for ChectProFragment: the constructor finds each required view in the
 * inflated layout, stores it in the fragment's fields and routes clicks on both result buttons to
 * onViewClicked. unbind undoes this by nulling those fields and removing the click listeners, and
 * can succeed only once.
 */
package cn.selletia.heartsafetymerchant.fragment.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class ChectProFragment_ViewBinding implements Unbinder {
  private ChectProFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View viewResultOk;
  private View viewResultNo;

  @UiThread
  public ChectProFragment_ViewBinding(final ChectProFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using this description to
    // name the field and method in the error.
    view = Utils.findRequiredView(source, R.id.tv_result_ok, "field 'mTvResultOk' and method 'onViewClicked'");
    target.mTvResultOk = Utils.castView(view, R.id.tv_result_ok, "field 'mTvResultOk'", TextView.class);
    viewResultOk = view;
    // The debouncing listener ignores further clicks until the first has been handled, so rapid
    // taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result_no, "field 'mTvResultNo' and method 'onViewClicked'");
    target.mTvResultNo = Utils.castView(view, R.id.tv_result_no, "field 'mTvResultNo'", TextView.class);
    viewResultNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.tv_spot = Utils.findRequiredViewAsType(source, R.id.tv_spot, "field 'tv_spot'", TextView.class);
    target.edit_explain = Utils.findRequiredViewAsType(source, R.id.edit_explain, "field 'edit_explain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChectProFragment target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResultOk = null;
    target.mTvResultNo = null;
    target.mRvPhoto = null;
    target.tv_spot = null;
    target.edit_explain = null;

    viewResultOk.setOnClickListener(null);
    viewResultOk = null;
    viewResultNo.setOnClickListener(null);
    viewResultNo = null;
  }
}
