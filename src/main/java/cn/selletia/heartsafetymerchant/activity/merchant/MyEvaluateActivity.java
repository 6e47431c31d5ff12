/*
 * Shows the merchant's evaluations in three tabs inside a ViewPager. The adapter gets one title
 * per tab and builds each page only when asked, using the TYPES and TITLES entries at that
 * position. The TabLayout then takes its labels from the adapter's page titles.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.FragmentAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.EvaluateFragment;

/**
 * 我的评价：按类型分页签，"" 全部，"1" 未回复，"2" 已回复。
 */
public class MyEvaluateActivity extends MyBaseActivity {
    /**
     * TYPES and TITLES are read at the same index, so both arrays must keep the same length and
     * order; the page count comes from TITLES alone.
     */
    private static final String[] TYPES = {"", "1", "2"};
    private static final String[] TITLES = {"全部", "未回复", "已回复"};
    @BindView(R.id.toolbar_tl_tab)
    TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @Override
    public int getView() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    protected void initView() {
        title(true, "我的评价");
        // Pages are built lazily, by position, so each EvaluateFragment gets its filter type and
        // title only when the pager first needs that page.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), new FragmentAdapter.FragmentListener() {
            @Override
            public Fragment listener(int position) {
                return EvaluateFragment.newInstance(TYPES[position], TITLES[position], "");
            }
        });
        for (String title : TITLES) {
            adapter.addFragment(title);
        }
        // With three pages, a limit of 2 keeps every page alive whichever tab is selected, so no
        // page is rebuilt when the user switches tabs.
        mViewpager.setOffscreenPageLimit(2);// 三页都留着
        mViewpager.setAdapter(adapter);
        // This must follow setAdapter, because the tabs are created from the adapter's
        // getPageTitle values.
        mToolbarTlTab.setupWithViewPager(mViewpager);
    }
}
