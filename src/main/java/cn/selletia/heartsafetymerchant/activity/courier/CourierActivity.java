/*
 * Hosts two fragments in `fl_home`, switched by a bottom radio group, and checks for an app update
 * when it starts. `initData` checks the order tab, sets the listener, adds the order fragment, and
 * then requests update info with the installed version code. `switchContent` hides the fragment
 * named by `fragmentTag` and adds or shows the new one, so `fragmentTag` must always name the
 * fragment currently visible.
 */
package cn.selletia.heartsafetymerchant.activity.courier;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.courier.CourierInfoFragment;
import cn.selletia.heartsafetymerchant.fragment.courier.CourierOrderFragment;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.model.UpdateApkBean;
import cn.selletia.heartsafetymerchant.presenter.UpdateApkPresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.PackageUtils;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;

public class CourierActivity extends MyBaseActivity {

    @BindView(R.id.rg_home_bottom)
    RadioGroup mRgHomeBottom;
    private UpdateApkPresenter mUpdateApkPresenter;
    private String updateContent = "发现新版本，是否更新？";

    private CourierOrderFragment mCourierOrderFragment;
    private CourierInfoFragment mCourierInfoFragment;
    /**
     * Starts as the tag of the fragment added by `setDefaultFragment`, so the first switch can
     * find it and hide it.
     */
    private String fragmentTag = "CourierOrderFragment";

    @Override
    public int getView() {
        return R.layout.activity_courier;
    }

    @Override
    protected void initView() {
        Constants.color = R.color.theme;
        mUpdateApkPresenter = new UpdateApkPresenter(this);
    }

    @Override
    public void initData() {

        // The tab is checked before the listener is attached, so this does not call
        // `switchContent`. The first fragment is added by `setDefaultFragment` instead.
        mRgHomeBottom.check(R.id.rb_order);
        mRgHomeBottom.setOnCheckedChangeListener(new BottomTag());
        setDefaultFragment();
        //版本更新
        mUpdateApkPresenter.getUpdateApkUrl(CourierActivity.this, PackageUtils.getVersionCode(this) + "", zProgressHUD, 23);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // The request code is not checked, so any successful reply arriving here is cast to
        // `UpdateApkBean`.
        UpdateApkBean updateApkBean = (UpdateApkBean) data;
        // An empty URL, or a reply without a result or URL, means no update.
        if (updateApkBean.success && updateApkBean.mResult != null && updateApkBean.mResult.URL != null
                && !updateApkBean.mResult.URL.equals("")) {
            final String url = updateApkBean.mResult.URL;
            // The URL and the full reply are passed on to the static `upApp` helper.
            UpdateApkPresenter.upApp(CourierActivity.this, url, updateApkBean);
        }
    }

    private void setDefaultFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mCourierOrderFragment = new CourierOrderFragment();
        // This tag must match the initial `fragmentTag`, or the first tab switch would not find
        // the fragment to hide.
        transaction.add(R.id.fl_home, mCourierOrderFragment,"CourierOrderFragment");
        transaction.commit();

    }

    /**
     * On the first switch to the mine tab, the order fragment is hidden and the info fragment is
     * added. Switching back finds the order fragment already added, so it is shown instead of
     * added again.
     */
    public void switchContent(Fragment newFragment, String tag) {
        FragmentManager fm = this.getSupportFragmentManager();
        MyLog.e("fragmentTag", fragmentTag);
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        FragmentTransaction transaction = fm.beginTransaction();
        if (!newFragment.isAdded()) { // 先判断是否被add过
            transaction.hide(fragment).add(R.id.fl_home, newFragment, tag).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(fragment).show(newFragment).commitAllowingStateLoss(); // 隐藏当前的item，显示下一个item
        }
        // Updated after the commit so the next switch hides the fragment just shown.
        fragmentTag = tag;
    }

    class BottomTag implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_order:
                    StatusBarUtil.setStatusBar(CourierActivity.this, R.color.bg_tab, false);
                    // Fragments are created lazily and reused, so each tab keeps one instance and
                    // its state.
                    if (mCourierOrderFragment == null) {
                        mCourierOrderFragment = new CourierOrderFragment();
                    }
                    switchContent(mCourierOrderFragment, "CourierOrderFragment");
                    break;
                case R.id.rb_mine:
                    StatusBarUtil.setStatusBar(CourierActivity.this, R.color.theme, false);
                    if (mCourierInfoFragment == null) {
                        mCourierInfoFragment = new CourierInfoFragment();
                    }
                    switchContent(mCourierInfoFragment, "CourierInfoFragment");
                    break;
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the order fragment receives forwarded permission results.
        if (mCourierOrderFragment != null) {
            mCourierOrderFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
