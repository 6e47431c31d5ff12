/*
 * Connects a HealtlhyAdapter.ViewHolder to its row views: delete, number, upload, photo grid, date
 * text and date area. The constructor fetches each by id from the source view into the holder, and
 * unbind releases them, throwing if it is called a second time.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class HealtlhyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HealtlhyAdapter.ViewHolder target;

  @UiThread
  public HealtlhyAdapter$ViewHolder_ViewBinding(HealtlhyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the type differs, citing the field name;
    // a failure stops binding of the remaining fields.
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.r_time = Utils.findRequiredViewAsType(source, R.id.r_time, "field 'r_time'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealtlhyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first means any repeat unbind hits the null check above.
    this.target = null;

    target.del = null;
    target.no = null;
    target.up = null;
    target.rvPhoto = null;
    target.time = null;
    target.r_time = null;
  }
}
