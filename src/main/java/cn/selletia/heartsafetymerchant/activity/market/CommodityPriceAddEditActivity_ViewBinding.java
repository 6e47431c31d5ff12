/*
 * Connects the price add/edit screen's layout to that activity: the constructor looks up six input
 * views by id and stores them in the activity's fields. It also sends clicks on two buttons to the
 * activity's onViewClicked, and unbind later releases all of it.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the activity and the two clicked views only so that unbind can clear them; it can be
 * unbound once.
 */
public class CommodityPriceAddEditActivity_ViewBinding implements Unbinder {
  private CommodityPriceAddEditActivity target;

  private View rightbuttonView;

  private View addView;

  @UiThread
  public CommodityPriceAddEditActivity_ViewBinding(CommodityPriceAddEditActivity target) {
    // With no source view given, the window's decor view is searched, so every id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityPriceAddEditActivity_ViewBinding(final CommodityPriceAddEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is absent or the view has another type, so
    // a layout change surfaces here at bind time.
    target.mSb1 = Utils.findRequiredViewAsType(source, R.id.sb1, "field 'mSb1'", SwitchButton.class);
    target.mSb2 = Utils.findRequiredViewAsType(source, R.id.sb2, "field 'mSb2'", SwitchButton.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.min_price = Utils.findRequiredViewAsType(source, R.id.min_price, "field 'min_price'", ClearEditText.class);
    target.max_price = Utils.findRequiredViewAsType(source, R.id.max_price, "field 'max_price'", ClearEditText.class);
    target.standard = Utils.findRequiredViewAsType(source, R.id.standard, "field 'standard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rightbutton, "method 'onViewClicked'");
    // The button is kept in a field because unbind must detach its listener later.
    rightbuttonView = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another one, so a
    // double tap opens at most one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView = view;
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
    CommodityPriceAddEditActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind call fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSb1 = null;
    target.mSb2 = null;
    target.name = null;
    target.min_price = null;
    target.max_price = null;
    target.standard = null;

    rightbuttonView.setOnClickListener(null);
    rightbuttonView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
