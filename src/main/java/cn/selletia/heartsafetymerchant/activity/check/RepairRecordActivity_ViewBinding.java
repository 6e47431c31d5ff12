/*
 * Connects RepairRecordActivity's annotated view fields to the views in its layout, and routes
 * clicks on the finish and next views to onViewClicked. The constructor looks up every view by id,
 * fails if one is missing, and keeps the two clickable views so that unbind can detach their
 * listeners. unbind sets every bound field and stored view to null and may be called only once per
 * binding.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

public class RepairRecordActivity_ViewBinding implements Unbinder {
    private RepairRecordActivity target;

    /**
     * Kept only so that unbind can remove the click listeners it set up.
     */
    private View view2131297433;
    private View view2131297476;

    @UiThread
    public RepairRecordActivity_ViewBinding(RepairRecordActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepairRecordActivity_ViewBinding(final RepairRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // and the quoted field name goes into that error message.
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.rl_type = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rl_type'", RelativeLayout.class);
        target.rl_equipment = Utils.findRequiredViewAsType(source, R.id.rl_equipment, "field 'rl_equipment'", RelativeLayout.class);
        target.r_exceptionType = Utils.findRequiredViewAsType(source, R.id.r_exceptionType, "field 'r_exceptionType'", RelativeLayout.class);
        target.mFlowGrade = Utils.findRequiredViewAsType(source, R.id.flow_grade, "field 'mFlowGrade'", LinearLayout.class);
        target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
        target.edit_explain = Utils.findRequiredViewAsType(source, R.id.edit_explain, "field 'edit_explain'", EditText.class);
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.img_type = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'img_type'", ImageView.class);
        target.img_equipment = Utils.findRequiredViewAsType(source, R.id.img_equipment, "field 'img_equipment'", ImageView.class);
        target.exceptionType = Utils.findRequiredViewAsType(source, R.id.exceptionType, "field 'exceptionType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onViewClicked'");
        target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
        view2131297433 = view;
        // DebouncingOnClickListener drops clicks that come too close after one another, so one
        // fast double tap cannot start two cancel or modify requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        view2131297476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_ok = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'll_ok'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RepairRecordActivity target = this.target;
        // A second unbind call throws instead of running into the null fields that the first call
        // left behind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_type = null;
        target.rl_type = null;
        target.rl_equipment = null;
        target.r_exceptionType = null;
        target.mFlowGrade = null;
        target.mRvPhoto = null;
        target.edit_explain = null;
        target.tv_result = null;
        target.tv_time = null;
        target.img_type = null;
        target.img_equipment = null;
        target.exceptionType = null;
        target.tv_finish = null;
        target.tv_next = null;
        target.ll_ok = null;

        // Removing the listeners stops the stored views from keeping this binding and its activity
        // reachable once they are cleared.
        view2131297433.setOnClickListener(null);
        view2131297433 = null;
        view2131297476.setOnClickListener(null);
        view2131297476 = null;
    }
}
