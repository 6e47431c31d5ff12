/*
 * Shared lifecycle and screen helpers for the app's activities. onCreate registers the activity
 * with ActivityManager and creates the progress HUD, then sets the content view, binds ButterKnife
 * and runs setStatusBar, initView and initData in that order. onDestroy undoes the HUD, the
 * binding and the registration. BaseNet results pass unchanged to the empty onRequestData hooks,
 * which subclasses override. The title helpers look up fixed view ids and skip any that are
 * absent.
 */
package cn.selletia.heartsafetymerchant.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.ActivityManager;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

/**
 * Base of the app's screens: sets the layout from getView(), binds ButterKnife, colours the status
 * bar, then runs initView() and initData(). Presenter replies arrive through BaseNet and are handed
 * on to onRequestDataSuccess / onRequestDataFaild.
 */
public abstract class MyBaseActivity extends AppCompatActivity implements BaseNet {

    public ZProgressHUD zProgressHUD;
    public Activity mActivity;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityManager.getActivityManager().addActivity(this);
        // Created before the content view, so initView and initData can already show it.
        zProgressHUD = new ZProgressHUD(this);
        setContentView(getView());
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // content that was just set.
        mUnbinder = ButterKnife.bind(this);
        setStatusBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The HUD is dismissed and the bindings released before super.onDestroy runs.
        zProgressHUD.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Mirrors addActivity in onCreate, so the manager drops the activity it added.
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 布局id
     */
    public abstract int getView();

    protected abstract void initView();

    public void initData() {
    }

    public void onRequestDataSuccess(int requestCode, Object data) {
    }

    public void onRequestDataFaild(int requestCode, String message) {
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        onRequestDataSuccess(requestCode, data);
    }

    @Override
    public void onRequestFaild(int requestCode, String message) {
        onRequestDataFaild(requestCode, message);
    }

    /**
     * 状态栏颜色，默认跟标题栏同色
     */
    protected void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.theme, false);
    }

    /**
     * 标题栏：标题文字，isBack 为 true 时显示返回键
     */
    public void title(boolean isBack, String title) {
        TextView textTitle = findViewById(R.id.text_title);
        // Each id is looked up with a null check, so layouts without a title text or back key can
        // still call title().
        if (textTitle != null) {
            textTitle.setText(title);
        }
        ImageView imageBack = findViewById(R.id.image_back);
        if (imageBack != null) {
            imageBack.setVisibility(isBack ? View.VISIBLE : View.GONE);
            imageBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through back() instead of calling finish() directly, so a subclass can
                    // override what the back key does.
                    back();
                }
            });
        }
    }

    /**
     * 标题栏返回键
     */
    public void back() {
        finish();
    }

    /*隐藏软键盘*/
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Does nothing when no view has focus, since there is then no window token to pass to the
        // input method manager.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //筛选菜单动画：screen 从右侧滑入/滑出，relative 是其后的遮罩
    public void relativeScreenAnimation(boolean show, RelativeLayout screen, RelativeLayout relative) {
        // true loads the slide-in animation and makes both panel and mask visible; false hides
        // both and gives the panel the slide-out animation.
        if (show) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_righttoleft1);
            screen.setAnimation(animation);
            screen.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_lefttoright1);
            relative.setVisibility(View.GONE);
            screen.setVisibility(View.GONE);
            screen.setAnimation(animation);
        }
    }

    /**
     * 页面打开时滚动到顶部（子控件取得焦点后 ScrollView 会自己滚下去）
     */
    public void scroll_view_top() {
        final View scrollView = findViewById(R.id.scroll_view);
        if (scrollView != null) {
            // post runs the scroll on a later pass of the UI thread, after the layout that is
            // pending now, instead of straight away.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        }
    }
}
