/*
 * Shows the merchant's orders in four tabs that share one date range. Each tab holds a
 * MyOrderFragment with its own filter key: all, noCash, onlyCash or card. initView sets the range
 * from StringUtil.getNewTime(1) and stores today's year, month and day, then setTab wires the
 * pager and the tab strip. Tapping right_img opens a start-date picker, and choosing a start opens
 * an end-date picker; choosing the end refreshes all four fragments with the new range. The inner
 * Adapter keeps one fragment per position, so the refresh reaches the instances that are on
 * screen.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.MyOrderFragment;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyOrderActivity2 extends MyBaseActivity {

    @BindView(R.id.toolbar_tl_tab)
    TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager)
    ViewPager mViewpagerOrder;

    public Adapter adapter;
    @BindView(R.id.right_img)
    TextView right_img;

    /**
     * Picker bounds: startDate1 to startDate2 limit the start picker, and endDate1 to endDate2
     * limit the end picker; each is set again every time a picker is built.
     */
    private Calendar startDate1;
    private Calendar startDate2;
    private Calendar endDate1;
    private Calendar endDate2;
    /**
     * Today's date in Calendar form, with the month already zero-based, used as the upper bound
     * and initial date of both pickers.
     */
    private int newyear;
    private int newmonth ;
    private int newday;

    private int year = 2018;
    private int month = 0;//JAVA默认月份是数字月份-1
    private int day = 1;
    /**
     * The current range, given to fragments when they are created and to refresh; both start with
     * the same value from StringUtil.getNewTime(1).
     */
    private String startTimeStr = "";
    private String endTimeStr = "";

    @Override
    public int getView() {
        return R.layout.activity_my_order3;
    }

    @Override
    protected void initView() {
        title(true,"我的订单");
        startDate1 = Calendar.getInstance();
        startDate2 = Calendar.getInstance();
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();
        startTimeStr = StringUtil.getNewTime(1);
        endTimeStr = StringUtil.getNewTime(1);

        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        // A parsed month of 3 is stored as 2 so it can go straight into Calendar.set.
        newmonth = Integer.parseInt(StringUtil.getNewTime(3))-1;
        newday =Integer.parseInt(StringUtil.getNewTime(4));

        setTab();
    }

    private void setTab(){
        mViewpagerOrder.setOffscreenPageLimit(3);// 预先缓存3个pager fragment
        if (mViewpagerOrder != null) {
            setupViewPager(mViewpagerOrder);
        }
        // Tab titles come from the adapter's getPageTitle, so setupViewPager must have attached
        // the adapter before this call.
        mToolbarTlTab.setupWithViewPager(mViewpagerOrder);
        mViewpagerOrder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        // Only titles are added here, which makes getCount return 4; getItem builds each page's
        // fragment on first request.
        adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment("全部");
        adapter.addFragment("电子支付");
        adapter.addFragment("现金支付");
        adapter.addFragment("会员卡支付");
        viewPager.setAdapter(adapter);
    }

    @OnClick(R.id.right_img)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.right_img) {
            // The start picker allows dates from the first day of 2018 up to today and opens on
            // today.
            startDate1.set(2018,0, 1);
            startDate2.set(newyear, newmonth, newday);
            TimePickerView startTime=new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The chosen start becomes the lower bound of the end picker, so the end can't
                    // be earlier than the start; a parsed month of 7 is set as 6.
                    startTimeStr = StringUtil.getTime(1,date);
                    year = Integer.parseInt(StringUtil.getTime(2,date));
                    month =Integer.parseInt(StringUtil.getTime(3,date))-1;
                    day = Integer.parseInt(StringUtil.getTime(4,date));

                    endDate1.set(year,month,day);
                    endDate2.set(newyear,newmonth,newday);
                    // The end picker is built and shown only after a start is chosen; if it is
                    // closed without a choice, startTimeStr has already changed but no fragment is
                    // refreshed.
                    TimePickerView endTime=new TimePickerBuilder(MyOrderActivity2.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // getItem returns the cached fragment for each position, creating one
                            // if that page was never requested, so all four tabs receive the same
                            // range.
                            endTimeStr=StringUtil.getTime(1,date);
                            ((MyOrderFragment)adapter.getItem(0)).refresh(startTimeStr,endTimeStr);
                            ((MyOrderFragment)adapter.getItem(1)).refresh(startTimeStr,endTimeStr);
                            ((MyOrderFragment)adapter.getItem(2)).refresh(startTimeStr,endTimeStr);
                            ((MyOrderFragment)adapter.getItem(3)).refresh(startTimeStr,endTimeStr);
                        }
                    })
                            .setDate(endDate2)
                            .setRangDate(endDate1, endDate2)
                            .build();
                    endTime.show();
                }
            })
                    .setDate(startDate2)
                    .setRangDate(startDate1,  startDate2)
                    .build();
            startTime.show();

        }
    }

    /**
     * Pager adapter for the four tabs; titles live in mFragmentTitles, while getItem serves pages
     * from the four per-position fields.
     */
    public class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();
        private MyOrderFragment myOrderFragment1;
        private MyOrderFragment myOrderFragment2;
        private MyOrderFragment myOrderFragment3;
        private MyOrderFragment myOrderFragment4;

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Adds a tab title only; the page for it comes from getItem.
         */
        public void addFragment(String title) {
            mFragmentTitles.add(title);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        /**
         * Returns the fragment cached for positions 0 to 3, creating it on first use with the
         * current range and that tab's filter key; any other position yields null. Because it
         * hands back the cached instance, the activity also calls it to reach fragments for
         * refresh.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if(position == 0){//全部
                if (myOrderFragment1 == null) {
                    fragment = new MyOrderFragment();
                    myOrderFragment1 = MyOrderFragment.newInstance(startTimeStr,endTimeStr,"all");
                }
                return myOrderFragment1;
            }
            if(position == 1){//电子支付
                if (myOrderFragment2 == null) {
                    fragment = new MyOrderFragment();
                    myOrderFragment2 = MyOrderFragment.newInstance(startTimeStr,endTimeStr,"noCash");
                }
                return myOrderFragment2;
            }
            if(position == 2){//现金支付
                if (myOrderFragment3 == null) {
                    fragment = new MyOrderFragment();
                    myOrderFragment3 = MyOrderFragment.newInstance(startTimeStr,endTimeStr,"onlyCash");
                }
                return myOrderFragment3;
            }
            if(position == 3){//会员卡支付
                if (myOrderFragment4 == null) {
                    fragment = new MyOrderFragment();
                    myOrderFragment4 = MyOrderFragment.newInstance(startTimeStr,endTimeStr,"card");
                }
                return myOrderFragment4;
            }



            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // After recreation the pager reuses restored fragments without calling getItem(), so
            // the cache is filled from the instances actually shown.
            if (position == 0) {
                myOrderFragment1 = (MyOrderFragment) fragment;
            } else if (position == 1) {
                myOrderFragment2 = (MyOrderFragment) fragment;
            } else if (position == 2) {
                myOrderFragment3 = (MyOrderFragment) fragment;
            } else if (position == 3) {
                myOrderFragment4 = (MyOrderFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count equals the number of titles added, four in this activity.
            return mFragmentTitles.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }

        /**
         * Out-of-range positions are ignored; a valid change notifies the pager so the tab strip
         * can redraw the title.
         */
        public void setPageTitle(int position, String title) {
            if (position >= 0 && position < mFragmentTitles.size()) {
                mFragmentTitles.set(position, title);
                notifyDataSetChanged();
            }
        }

    }
}
