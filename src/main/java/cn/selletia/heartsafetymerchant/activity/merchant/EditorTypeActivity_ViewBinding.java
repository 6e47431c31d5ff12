/*
 * Binds EditorTypeActivity's title, save button and list fields to views from its layout and
 * routes clicks on the save and back views to onViewClicked. Every lookup is required, so the
 * layout must already be set when the constructor runs; unbind undoes the work once.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class EditorTypeActivity_ViewBinding implements Unbinder {
  private EditorTypeActivity target;

  private View rightbuttonView;

  private View imageBackView;

  @UiThread
  public EditorTypeActivity_ViewBinding(EditorTypeActivity target) {
    // Uses the window's decor view as root, so IDs are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorTypeActivity_ViewBinding(final EditorTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The save view is both a field and a click source, so it is looked up once and also kept in
    // rightbuttonView for unbind.
    view = Utils.findRequiredView(source, R.id.rightbutton, "field 'mRightbutton' and method 'onViewClicked'");
    target.mRightbutton = Utils.castView(view, R.id.rightbutton, "field 'mRightbutton'", TextView.class);
    rightbuttonView = view;
    // Butterknife's debouncing listener suppresses rapid repeat clicks, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    imageBackView = view;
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
    EditorTypeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRightbutton = null;
    target.mRvType = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // callbacks.
    rightbuttonView.setOnClickListener(null);
    rightbuttonView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
