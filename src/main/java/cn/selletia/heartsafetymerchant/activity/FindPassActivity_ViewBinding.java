/*
 * Binds the login-recovery screen's views into FindPassActivity fields and sends clicks on five
 * views to the activity's onViewClicked(View). Each view is looked up under the given root, and
 * the Utils helpers raise an error naming the field when a required view is absent or has the
 * wrong type. The five clickable views are also kept in this object's fields so unbind() can
 * detach their listeners later. unbind() must be called at most once after construction; it clears
 * the activity's view fields and those listeners.
 */
package cn.selletia.heartsafetymerchant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;

public class FindPassActivity_ViewBinding implements Unbinder {
    private FindPassActivity target;

    /**
     * Clickable views that keep a listener: code, utype_t, login, image_back and back, in that
     * order. They are held only so unbind() can clear their listeners.
     */
    private View view2131296459;
    private View view2131297577;
    private View view2131296783;
    private View view2131296654;
    private View view2131296363;

    @UiThread
    public FindPassActivity_ViewBinding(FindPassActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be somewhere in
        // the activity's current content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPassActivity_ViewBinding(final FindPassActivity target, View source) {
        this.target = target;

        View view;
        target.mAccounts = Utils.findRequiredViewAsType(source, R.id.accounts, "field 'mAccounts'", ClearEditText.class);
        target.mCodeE = Utils.findRequiredViewAsType(source, R.id.code_e, "field 'mCodeE'", EditText.class);
        // findRequiredView is used here instead of findRequiredViewAsType because the same view is
        // both cast into a field and given a click listener.
        view = Utils.findRequiredView(source, R.id.code, "field 'mCode' and method 'onViewClicked'");
        target.mCode = Utils.castView(view, R.id.code, "field 'mCode'", TextView.class);
        view2131296459 = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so a double
        // tap on the code button triggers at most one handler call. All five listeners forward the
        // tapped view, and the activity tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.utype_t, "field 'utypeT' and method 'onViewClicked'");
        target.utypeT = Utils.castView(view, R.id.utype_t, "field 'utypeT'", TextView.class);
        view2131297577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.passwordR = Utils.findRequiredViewAsType(source, R.id.password_r, "field 'passwordR'", RelativeLayout.class);
        target.sbR = Utils.findRequiredViewAsType(source, R.id.sb_r, "field 'sbR'", RelativeLayout.class);
        target.codeR = Utils.findRequiredViewAsType(source, R.id.code_r, "field 'codeR'", RelativeLayout.class);
        target.resetPwdR = Utils.findRequiredViewAsType(source, R.id.reset_pwd_r, "field 'resetPwdR'", RelativeLayout.class);
        target.backL = Utils.findRequiredViewAsType(source, R.id.back_l, "field 'backL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
        view2131296783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.sbText = Utils.findRequiredViewAsType(source, R.id.sb_text, "field 'sbText'", TextView.class);
        target.timeBack = Utils.findRequiredViewAsType(source, R.id.time_back, "field 'timeBack'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb, "field 'seekBar'", SeekBar.class);
        target.utypeR = Utils.findRequiredViewAsType(source, R.id.utype_r, "field 'utypeR'", RelativeLayout.class);
        // image_back and back have no activity field; they are only looked up so their clicks
        // reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        view2131296654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296363 = view;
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
        FindPassActivity target = this.target;
        // Clearing target first makes a second unbind() call fail fast here, before any listener
        // is touched a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccounts = null;
        target.mCodeE = null;
        target.mCode = null;
        target.scrollView = null;
        target.utypeT = null;
        target.password = null;
        target.passwordR = null;
        target.sbR = null;
        target.codeR = null;
        target.resetPwdR = null;
        target.backL = null;
        target.login = null;
        target.title = null;
        target.sbText = null;
        target.timeBack = null;
        target.seekBar = null;
        target.utypeR = null;

        // Detaching listeners breaks the link from each view back to the activity through the
        // anonymous listener.
        view2131296459.setOnClickListener(null);
        view2131296459 = null;
        view2131297577.setOnClickListener(null);
        view2131297577 = null;
        view2131296783.setOnClickListener(null);
        view2131296783 = null;
        view2131296654.setOnClickListener(null);
        view2131296654 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;
    }
}
