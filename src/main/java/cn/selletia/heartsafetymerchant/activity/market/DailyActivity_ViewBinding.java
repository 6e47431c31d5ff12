/*
 * Connects a DailyActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and groups the numbered r, down, size, num and rv views into
 * four-item lists that share the same index order. It also routes clicks on the four down views to
 * the activity's onViewClicked. unbind reverses this work: it clears the activity's fields and
 * detaches the click listeners so the views no longer hold the activity. The constructor must run
 * before the activity reads any of these fields, and unbind can be called only once.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class DailyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private DailyActivity target;

  /**
   * The four clickable views are kept here as well as in target.downs because unbind clears the
   * activity's list before it detaches their listeners.
   */
  private View down1;
  private View down2;
  private View down3;
  private View down4;

  @UiThread
  public DailyActivity_ViewBinding(DailyActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyActivity_ViewBinding(final DailyActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view has
    // a different type. A layout change therefore fails here, at bind time, not later as a null
    // field.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RelativeLayout.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_tl_tab, "field 'tabLayout'", TabLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // v1 to v4 are kept as plain View, so any widget type under these ids is accepted.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    View view;
    view = Utils.findRequiredView(source, R.id.down1, "method 'onViewClicked'");
    down1 = view;
    // The debouncing listener ignores a repeat click that lands before the earlier one has been
    // processed. Each of the four listeners passes the clicked view on, so onViewClicked must tell
    // them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down2, "method 'onViewClicked'");
    down2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down3, "method 'onViewClicked'");
    down3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down4, "method 'onViewClicked'");
    down4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each list holds four views in id order, so the same index refers to the same numbered group
    // in rs, downs, sizes, nums and rvs. For example, index 2 is r3, down3, size3, num3 and rv3.
    target.rs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.r1, "field 'rs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.r2, "field 'rs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.r3, "field 'rs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.r4, "field 'rs'", RelativeLayout.class));
    // down1 to down4 are looked up again here as ImageView; they are the same objects as the click
    // targets above.
    target.downs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.down1, "field 'downs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.down2, "field 'downs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.down3, "field 'downs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.down4, "field 'downs'", ImageView.class));
    target.sizes = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.size1, "field 'sizes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.size2, "field 'sizes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.size3, "field 'sizes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.size4, "field 'sizes'", TextView.class));
    target.nums = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.num1, "field 'nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.num2, "field 'nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.num3, "field 'nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.num4, "field 'nums'", TextView.class));
    target.rvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rvs'", RecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rvs'", RecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.rv3, "field 'rvs'", RecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.rv4, "field 'rvs'", RecyclerView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyActivity target = this.target;
    // A second unbind call fails here instead of running again on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the next call trips the guard above.
    this.target = null;

    target.bg = null;
    target.score = null;
    target.tabLayout = null;
    target.scrollView = null;
    target.rv = null;
    target.v1 = null;
    target.v2 = null;
    target.v3 = null;
    target.appbar = null;
    target.v4 = null;
    target.rs = null;
    target.downs = null;
    target.sizes = null;
    target.nums = null;
    target.rvs = null;

    // Removing each listener drops the anonymous listener's reference to the activity; the local
    // copies are then nulled.
    down1.setOnClickListener(null);
    down1 = null;
    down2.setOnClickListener(null);
    down2 = null;
    down3.setOnClickListener(null);
    down3 = null;
    down4.setOnClickListener(null);
    down4 = null;
  }
}
