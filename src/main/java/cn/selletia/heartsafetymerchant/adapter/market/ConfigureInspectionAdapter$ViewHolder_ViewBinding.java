/*
 * Connects a ConfigureInspectionAdapter.ViewHolder to the five views of its row: the name text,
 * nested list, switch, expandable area and arrow image. The constructor finds each by id under the
 * source view and assigns it to the holder's field. unbind nulls them all and may run only once.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.kyleduo.switchbutton.SwitchButton;

public class ConfigureInspectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConfigureInspectionAdapter.ViewHolder target;

  @UiThread
  public ConfigureInspectionAdapter$ViewHolder_ViewBinding(ConfigureInspectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, naming the holder field
    // in the message; fields are filled in order, so a failure leaves the later ones unset.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.sb, "field 'check'", SwitchButton.class);
    target.r = Utils.findRequiredViewAsType(source, R.id.r, "field 'r'", RelativeLayout.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigureInspectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields marks the binding as released, so a second unbind
    // throws.
    this.target = null;

    target.name = null;
    target.mRv = null;
    target.check = null;
    target.r = null;
    target.down = null;
  }
}
