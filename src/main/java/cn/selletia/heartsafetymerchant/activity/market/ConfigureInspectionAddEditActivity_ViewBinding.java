/*
 * Connects ConfigureInspectionAddEditActivity to its layout. The constructor looks up each bound
 * view by id, stores it in the activity's fields, and routes clicks on r1, rightbutton and add to
 * the activity's onViewClicked. The three clicked views are also kept in fields here so unbind can
 * detach their listeners. unbind then clears every reference and may run only once per binding.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;

import com.kyleduo.switchbutton.SwitchButton;

public class ConfigureInspectionAddEditActivity_ViewBinding implements Unbinder {
    private ConfigureInspectionAddEditActivity target;

    private View view2131296328;
    private View view2131297133;
    private View view2131296990;

    @UiThread
    public ConfigureInspectionAddEditActivity_ViewBinding(ConfigureInspectionAddEditActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view, so
        // the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigureInspectionAddEditActivity_ViewBinding(final ConfigureInspectionAddEditActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view has the wrong
        // type, so the layout must contain every id used here.
        target.name_t = Utils.findRequiredViewAsType(source, R.id.name_t, "field 'name_t'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        // r1 is both a field and a click target. It is fetched once as a plain View, cast for the
        // field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.r1, "field 'r1' and method 'onViewClicked'");
        target.r1 = Utils.castView(view, R.id.r1, "field 'r1'", RelativeLayout.class);
        view2131296990 = view;
        // A debouncing listener ignores a click that follows another too closely, which stops a
        // quick double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.red = Utils.findRequiredViewAsType(source, R.id.red, "field 'red'", TextView.class);
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
        target.r2 = Utils.findRequiredViewAsType(source, R.id.r2, "field 'r2'", RelativeLayout.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", ClearEditText.class);
        target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", EditText.class);
        target.big_type = Utils.findRequiredViewAsType(source, R.id.big_type, "field 'big_type'", TextView.class);
        target.sb1 = Utils.findRequiredViewAsType(source, R.id.sb1, "field 'sb1'", SwitchButton.class);
        // rightbutton and add have no fields in the activity; only their listeners are installed
        // and their views remembered.
        view = Utils.findRequiredView(source, R.id.rightbutton, "method 'onViewClicked'");
        view2131297133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
        view2131296328 = view;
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
        ConfigureInspectionAddEditActivity target = this.target;
        // A second unbind fails fast instead of touching references that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name_t = null;
        target.name = null;
        target.v1 = null;
        target.r1 = null;
        target.red = null;
        target.v2 = null;
        target.r2 = null;
        target.num = null;
        target.explain = null;
        target.big_type = null;
        target.sb1 = null;

        // Each listener is removed before its view reference is dropped. The anonymous listeners
        // capture the activity, so the views stop holding it.
        view2131296990.setOnClickListener(null);
        view2131296990 = null;
        view2131297133.setOnClickListener(null);
        view2131297133 = null;
        view2131296328.setOnClickListener(null);
        view2131296328 = null;
    }
}
