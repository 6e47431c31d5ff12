/*
 * Shows two tabs in a ViewPager fed by FragmentAdapter. The adapter's listener builds the page for
 * each position on demand. Activity results for requests started by this activity are forwarded to
 * every attached fragment, so a page can react to, for example, a picked image.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.FragmentAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.check.RepairFragment1;
import cn.selletia.heartsafetymerchant.fragment.check.RepairFragment2;

/**
 * 报修：报修（RepairFragment1）与报修记录（RepairFragment2）两页
 */
public class RepairActivity extends MyBaseActivity {
    @BindView(R.id.toolbar_tl_tab)
    TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    public int getView() {
        return R.layout.activity_repair;
    }

    @Override
    protected void initView() {
        title(true, "报修");
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), new FragmentAdapter.FragmentListener() {
            @Override
            public Fragment listener(int position) {
                // Any position other than 0 gets the records page.
                return position == 0 ? RepairFragment1.newInstance("", "") : RepairFragment2.newInstance("", "");
            }
        });
        adapter.addFragment("报修");
        adapter.addFragment("报修记录");
        mViewPager.setAdapter(adapter);
        mToolbarTlTab.setupWithViewPager(mViewPager);
    }

    /**
     * 页面自己发起的请求由 super 交给它；经本页发起的（选图片 188 等）交给每一页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support library puts a fragment's index in the upper 16 bits of request codes it
        // issues. Code 188 started here shifts to 0 and is broadcast to every page, while a
        // fragment-issued code shifts to a nonzero value and is left to super. Each page must
        // therefore check the code itself.
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
