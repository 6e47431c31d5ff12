/*
 * Opens the evaluation pages. It first saves the current time in milliseconds, as a string under
 * "evaluation" in shared preferences, on every open. It then builds a two-tab pager, with offline
 * reviews at position 0 and online reviews at 1, and the adapter's listener creates each fragment.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.FragmentAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.market.EvaluationManagementFragment1;
import cn.selletia.heartsafetymerchant.fragment.market.EvaluationManagementFragment2;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

/**
 * 评价管理：线下评价与线上评价两页
 */
public class EvaluationManagementActivity extends MyBaseActivity {
    @BindView(R.id.toolbar_tl_tab)
    TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    public int getView() {
        return R.layout.activity_evaluation_management;
    }

    @Override
    protected void initView() {
        title(true, "评价管理");
        // 记下打开时间，首页评价管理的角标只算这之后的新评价
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "evaluation", System.currentTimeMillis() + "");
        // The listener is called per position; each newInstance gets two empty strings.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), new FragmentAdapter.FragmentListener() {
            @Override
            public Fragment listener(int position) {
                // Any non-zero position gets the online page.
                return position == 0 ? EvaluationManagementFragment1.newInstance("", "") : EvaluationManagementFragment2.newInstance("", "");
            }
        });
        adapter.addFragment("线下评价");
        adapter.addFragment("线上评价");
        mViewPager.setAdapter(adapter);
        mToolbarTlTab.setupWithViewPager(mViewPager);
    }
}
