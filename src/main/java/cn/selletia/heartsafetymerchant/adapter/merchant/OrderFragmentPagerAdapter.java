/*
 * Supplies a ViewPager with a fixed list of fragments: page i is fragments.get(i) and the page
 * count is the list size, so the list order is the page order.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单页：线上、线下两页，按传入顺序
 */
public class OrderFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public OrderFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
