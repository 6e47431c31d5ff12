/*
 * Connects SupplierAddActivity's annotated fields to views found by id in a root view, and routes
 * clicks on four views to its onViewClicked. The constructor does the lookup and wiring, and
 * unbind undoes both, once per instance. Every lookup here is a required one, and the quoted
 * strings name the field or method in the error raised when an id is missing.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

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

public class SupplierAddActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
     */
    private SupplierAddActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View relativeSelectView;
    private View delView;
    private View imageBackView;
    private View btnEnqureView;

    @UiThread
    public SupplierAddActivity_ViewBinding(SupplierAddActivity target) {
        // With no root given, views are searched for in the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplierAddActivity_ViewBinding(final SupplierAddActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.editsupplier = Utils.findRequiredViewAsType(source, R.id.edit_supplier, "field 'editsupplier'", EditText.class);
        // relative_select and del each serve as both a field and a click source, so each is found
        // once as a plain View and then cast.
        view = Utils.findRequiredView(source, R.id.relative_select, "field 'relativeselect' and method 'onViewClicked'");
        target.relativeselect = Utils.castView(view, R.id.relative_select, "field 'relativeselect'", RelativeLayout.class);
        relativeSelectView = view;
        // DebouncingOnClickListener filters rapid repeated clicks and passes the rest to
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvtype = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvtype'", TextView.class);
        target.editname = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editname'", EditText.class);
        target.editphone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editphone'", EditText.class);
        target.editaddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editaddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.del, "field 'del' and method 'onViewClicked'");
        target.del = Utils.castView(view, R.id.del, "field 'del'", TextView.class);
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // image_back and btn_enqure have no field, so only their listeners are set.
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        imageBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_enqure, "method 'onViewClicked'");
        btnEnqureView = view;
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
        SupplierAddActivity target = this.target;
        // A second call throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.mTextTitle = null;
        target.editsupplier = null;
        target.relativeselect = null;
        target.tvtype = null;
        target.editname = null;
        target.editphone = null;
        target.editaddress = null;
        target.del = null;

        // Listeners are removed before the views are dropped, so those views no longer call back
        // into the activity.
        relativeSelectView.setOnClickListener(null);
        relativeSelectView = null;
        delView.setOnClickListener(null);
        delView = null;
        imageBackView.setOnClickListener(null);
        imageBackView = null;
        btnEnqureView.setOnClickListener(null);
        btnEnqureView = null;
    }
}
