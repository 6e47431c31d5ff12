/*
 * Binds the fragment's views for Butter Knife. The constructor finds each view by id in source,
 * casts it into the fragment field of the same name, and connects the five clickable views
 * (rl_type, rl_equipment, r_exceptionType, tv_next and tv_finish) to onViewClicked. unbind undoes
 * this: it nulls the fields and removes the listeners, and it may run only once per binding.
 */
package cn.selletia.heartsafetymerchant.fragment.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class RepairFragment1_ViewBinding implements Unbinder {
  private RepairFragment1 target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners; tv_next and tv_finish
   * have no field in the fragment and are held only here.
   */
  private View rlTypeView;
  private View rlEquipmentView;
  private View rExceptionTypeView;
  private View tvNextView;
  private View tvFinishView;

  @UiThread
  public RepairFragment1_ViewBinding(final RepairFragment1 target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type, and its message names the field given in the string.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rl_type' and method 'onViewClicked'");
    target.rl_type = Utils.castView(view, R.id.rl_type, "field 'rl_type'", RelativeLayout.class);
    rlTypeView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a quick double tap on a button such as tv_finish reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_equipment, "field 'rl_equipment' and method 'onViewClicked'");
    target.rl_equipment = Utils.castView(view, R.id.rl_equipment, "field 'rl_equipment'", RelativeLayout.class);
    rlEquipmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlowGrade = Utils.findRequiredViewAsType(source, R.id.flow_grade, "field 'mFlowGrade'", LinearLayout.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.exceptionType = Utils.findRequiredViewAsType(source, R.id.exceptionType, "field 'exceptionType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.r_exceptionType, "field 'r_exceptionType' and method 'onViewClicked'");
    target.r_exceptionType = Utils.castView(view, R.id.r_exceptionType, "field 'r_exceptionType'", RelativeLayout.class);
    rExceptionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_explain = Utils.findRequiredViewAsType(source, R.id.edit_explain, "field 'edit_explain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    tvFinishView = view;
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
    RepairFragment1 target = this.target;
    // A second unbind is rejected because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.rl_type = null;
    target.rl_equipment = null;
    target.mFlowGrade = null;
    target.mRvPhoto = null;
    target.exceptionType = null;
    target.r_exceptionType = null;
    target.edit_explain = null;

    // Removing each listener stops the views from keeping a reference to the fragment through the
    // anonymous click handlers after unbinding.
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    rlEquipmentView.setOnClickListener(null);
    rlEquipmentView = null;
    rExceptionTypeView.setOnClickListener(null);
    rExceptionTypeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
