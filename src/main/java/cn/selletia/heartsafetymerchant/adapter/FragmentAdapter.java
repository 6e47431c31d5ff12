/*
 * A pager adapter whose page count and titles come from a list filled through addFragment, while
 * the fragment for each position comes from the caller's FragmentListener. A position exists only
 * after a title has been added for it, so titles must be added before the pager can ask for that
 * page.
 */
package cn.selletia.heartsafetymerchant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的页面适配器：每个页面一个标题（addFragment），页面本身由 FragmentListener 按位置给出。
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<String> titles = new ArrayList<>();
    private final FragmentListener listener;

    public FragmentAdapter(FragmentManager fm, FragmentListener listener) {
        super(fm);
        this.listener = listener;
    }

    /**
     * getItem calls this, and FragmentPagerAdapter calls getItem only when it holds no fragment
     * for that position, so each call should return a new fragment.
     */
    public interface FragmentListener {
        Fragment listener(int position);
    }

    public void addFragment(String title) {
        titles.add(title);
        // Each added title raises getCount by one, so the pager is told to count the pages again.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return listener.listener(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
