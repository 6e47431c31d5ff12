/*
 * Connects ChoiceEquipmentActivity's annotated fields to views found by id under a root view. It
 * routes clicks on bt_delete and rightbutton through debouncing listeners to the activity's
 * onViewClicked. unbind reverses all of this.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ChoiceEquipmentActivity_ViewBinding implements Unbinder {
    private ChoiceEquipmentActivity target;

    private View view2131296388;
    private View view2131297133;

    @UiThread
    public ChoiceEquipmentActivity_ViewBinding(ChoiceEquipmentActivity target) {
        // Uses the window's decor view as the root, so the activity's content view has to be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoiceEquipmentActivity_ViewBinding(final ChoiceEquipmentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so every bound view must exist.
        view = Utils.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete' and method 'onViewClicked'");
        target.mBtDelete = Utils.castView(view, R.id.bt_delete, "field 'mBtDelete'", ImageView.class);
        // The clickable views are kept here so that unbind can detach their listeners later.
        view2131296388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'mEtFind'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rightbutton, "field 'rightbutton' and method 'onViewClicked'");
        target.rightbutton = Utils.castView(view, R.id.rightbutton, "field 'rightbutton'", TextView.class);
        view2131297133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", XRecyclerView.class);
        target.rl_find = Utils.findRequiredViewAsType(source, R.id.rl_find, "field 'rl_find'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceEquipmentActivity target = this.target;
        // A second call to unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity stop holding these views after unbinding.
        target.mBtDelete = null;
        target.mEtFind = null;
        target.rightbutton = null;
        target.rv = null;
        target.rl_find = null;

        view2131296388.setOnClickListener(null);
        view2131296388 = null;
        view2131297133.setOnClickListener(null);
        view2131297133 = null;
    }
}
