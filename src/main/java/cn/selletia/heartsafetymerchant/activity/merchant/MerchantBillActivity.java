/*
 * Hosts the market bills as two tabs, each a MerchantBillFragment built on demand by the
 * FragmentAdapter callback. The position of the tab decides which status string the fragment gets.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.FragmentAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.MerchantBillFragment;

/**
 * 市场账单：未缴费 / 已缴费两个页签。
 */
public class MerchantBillActivity extends MyBaseActivity {
    @BindView(R.id.toolbar_tl_tab)
    TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager)
    ViewPager mViewpagerOrder;

    @Override
    public int getView() {
        return R.layout.activity_merchant_bill;
    }

    @Override
    protected void initView() {
        title(true, "市场账单");
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), new FragmentAdapter.FragmentListener() {
            @Override
            public Fragment listener(int position) {
                // Position 0 gives "0" and every other position gives "1". That only lines up with
                // the titles because they are added in the order below.
                return MerchantBillFragment.newInstance(position == 0 ? "0" : "1", "");
            }
        });
        adapter.addFragment("未缴费");
        adapter.addFragment("已缴费");
        // The adapter is set before setupWithViewPager so the TabLayout can take its tab titles
        // from it.
        mViewpagerOrder.setAdapter(adapter);
        mToolbarTlTab.setupWithViewPager(mViewpagerOrder);
    }
}
