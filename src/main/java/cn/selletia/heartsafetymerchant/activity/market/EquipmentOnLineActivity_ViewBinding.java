/*
 * Fills the five view lists of an EquipmentOnLineActivity from its layout and clears them again on
 * unbind. The constructor looks up seven views per list, so each index stands for one numbered row
 * across offs, ons, names, pics and rs. unbind drops the activity reference and the lists, and it
 * can run only once. Unlike DailyActivity_ViewBinding, it attaches no click listeners, so unbind
 * has nothing to detach.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class EquipmentOnLineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign of a repeat call.
   */
  private EquipmentOnLineActivity target;

  @UiThread
  public EquipmentOnLineActivity_ViewBinding(EquipmentOnLineActivity target) {
    // Searches from the window's decor view, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentOnLineActivity_ViewBinding(EquipmentOnLineActivity target, View source) {
    this.target = target;

    // Lists are built in id order, so index 0 is off1 and index 6 is off7, and the activity's
    // onRequestSuccess writes to these positions. A missing id or a wrong widget type throws an
    // exception with the quoted field name.
    target.offs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.off1, "field 'offs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.off2, "field 'offs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.off3, "field 'offs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.off4, "field 'offs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.off5, "field 'offs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.off6, "field 'offs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.off7, "field 'offs'", TextView.class));
    target.ons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.on1, "field 'ons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.on2, "field 'ons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.on3, "field 'ons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.on4, "field 'ons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.on5, "field 'ons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.on6, "field 'ons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.on7, "field 'ons'", TextView.class));
    target.names = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.name1, "field 'names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.name2, "field 'names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.name3, "field 'names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.name4, "field 'names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.name5, "field 'names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.name6, "field 'names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.name7, "field 'names'", TextView.class));
    // pics holds ImageView items; the other lists hold TextView or RelativeLayout, matching the
    // types declared on the activity.
    target.pics = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic4, "field 'pics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic5, "field 'pics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic6, "field 'pics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic7, "field 'pics'", ImageView.class));
    // Index 6 of rs is the row the activity hides and shows again depending on the data.
    target.rs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.r1, "field 'rs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.r2, "field 'rs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.r3, "field 'rs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.r4, "field 'rs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.r5, "field 'rs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.r6, "field 'rs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.r7, "field 'rs'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentOnLineActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the lists lets the views be released with the activity. Any use of these fields
    // after unbind throws NullPointerException.
    target.offs = null;
    target.ons = null;
    target.names = null;
    target.pics = null;
    target.rs = null;
  }
}
