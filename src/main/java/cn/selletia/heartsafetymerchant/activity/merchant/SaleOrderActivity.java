/*
 * Hosts the merchant's sales-order screen: two tabs of SaleOrderFragment lists and a slide-in
 * filter drawer for date range, supplier and two numeric inputs. Filter state is held twice:
 * applied values (calendar1/2, startTimeStr, supplierI…) and pending drawer values
 * (resetCalendar1/2, reset…I). Opening the drawer copies applied values into the pending set and
 * the widgets. Confirming copies the pending set back and refreshes both tab lists, while closing
 * without confirming drops the edits. The fields are public, and getInstance exposes the last
 * initialised activity so other code can read them.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.SaleOrderFragment;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.TabLayoutUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.MyViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 交易订单
 */

public class SaleOrderActivity extends MyBaseActivity {
    /**
     * Set in initView, so it refers to the most recently created screen and stays set after that
     * screen is gone.
     */
    private static SaleOrderActivity instance;
    public Adapter adapter;
    /**
     * Kept by the adapter so the confirm button can refresh both lists, including the one not on
     * screen.
     */
    private SaleOrderFragment saleFragment1, saleFragment2;

    @BindView(R.id.toolbar_tl_tab)
    TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager)
    MyViewPager mViewpagerOrder;

    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.supplier_input)
    EditText supplierInput;
    @BindView(R.id.s_input)
    ClearEditText sInput;
    @BindView(R.id.e_input)
    ClearEditText eInput;


    /**
     * 上一次的筛选条件
     */
    public Calendar calendar1;
    public Calendar calendar2;
    /**
     * Empty means no date filter is applied; otherwise both hold dates formatted by
     * StringUtil.getDate with mode 1.
     */
    public String startTimeStr = "";
    public String endTimeStr = "";
    public String supplierI = "";
    public String sInputI = "";
    public String eInputI = "";


    /**
     * 当前的筛选条件
     */
    public Calendar resetCalendar1;
    public Calendar resetCalendar2;
    public String resetSupplierI = "";
    public String resetsInputI = "";
    public String reseteInputI = "";

    @Override
    public int getView() {
        return R.layout.activity_sale_order;
    }

    public static SaleOrderActivity getInstance() {
        return instance;
    }

    @Override
    protected void initView() {
        // drawer must run before setTab and before any click, because every click branch reads the
        // calendars it creates.
        title(true, "交易订单");
        drawer();
        instance = this;
        setTab();

        // Narrows the tab indicators with the values 55 and 100.
        TabLayoutUtil.narrowIndicators(mToolbarTlTab, 55, 100);
    }

    @OnClick({R.id.screen, R.id.relative_screen_son, R.id.ok, R.id.reset, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //筛选
            case R.id.screen:
                // The time text is refilled from the applied range, so an empty start string shows
                // the date filter as off.
                if (StringUtil.isEmpty(startTimeStr))
                    time.setText("");
                else
                    time.setText(startTimeStr + " 至 " + endTimeStr);
                // setTime copies the value instead of sharing the object, so later edits in the
                // drawer leave the applied dates alone.
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());

                supplierInput.setText(supplierI);
                resetSupplierI = supplierI;

                sInput.setText(sInputI);
                resetsInputI = sInputI;

                eInput.setText(eInputI);
                reseteInputI = eInputI;

                relativeScreenAnimation(true);
                break;
            //筛选点击子项时
            case R.id.relative_screen_son:
                // Tapping the backdrop closes the drawer without copying anything, so the pending
                // edits are discarded at the next open.
                relativeScreenAnimation(false);
                break;
            //筛选-确定
            case R.id.ok:
                // The visible text decides whether a date filter applies. After reset() the text
                // is empty, so both strings are cleared even though the pending calendars still
                // hold the default window.
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                supplierI = supplierInput.getText().toString().trim();
                sInputI = sInput.getText().toString().trim();
                eInputI = eInput.getText().toString().trim();

                // mRv is checked because a fragment can exist before its view is created.
                if (saleFragment1 != null && saleFragment1.mRv != null)
                    saleFragment1.mRv.refresh();
                if (saleFragment2 != null && saleFragment2.mRv != null)
                    saleFragment2.mRv.refresh();

                relativeScreenAnimation(false);
                break;
            //筛选-重置
            case R.id.reset:
                reset();
                break;
            //筛选-选择日期
            case R.id.tv_time:
                // Working copies are handed to the dialog, so resetCalendar1/2 change only when
                // the callback accepts a range.
                Calendar resetCalendar11 = Calendar.getInstance();
                Calendar resetCalendar22 = Calendar.getInstance();

                resetCalendar11.setTime(resetCalendar1.getTime());
                resetCalendar22.setTime(resetCalendar2.getTime());

                Calendar calendar = Calendar.getInstance();
                // The first tab passes a calendar six days before now as an extra dialog argument;
                // the second tab passes null instead.
                if (mViewpagerOrder.getCurrentItem() == 0)
                    calendar.add(Calendar.DAY_OF_MONTH, -6);
                else
                    calendar = null;
                MyDialog.Dialog_Date(this, resetCalendar11, resetCalendar22, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar c1, Calendar c2) {
                        // A range whose start falls after its end is ignored, leaving the pending
                        // dates and the text unchanged. For example, start on the 12th and end on
                        // the 10th.
                        if (c1.getTimeInMillis() > c2.getTimeInMillis())
                            return;

                        // The dialog's calendar objects replace the pending ones. They are not
                        // copied, so the confirm step is what copies them into calendar1/2.
                        resetCalendar1 = c1;
                        resetCalendar2 = c2;

                        time.setText(StringUtil.getDate(c1.getTime(), 1) + " 至 " + StringUtil.getDate(c2.getTime(), 1));
                    }
                }, calendar, null);
                break;
        }
    }


    /**
     * 初始化筛选条件
     */

    private void drawer() {
        //时间筛选日期
        calendar1 = Calendar.getInstance();
        // The default window runs from six days ago to now. If today is the 10th, it starts on the
        // 4th, which gives seven calendar days including today.
        calendar1.add(calendar1.DAY_OF_MONTH, -6);
        calendar2 = Calendar.getInstance();

        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(resetCalendar1.DAY_OF_MONTH, -6);
        resetCalendar2 = Calendar.getInstance();

        sInput.setIntegerDigits(8);
        eInput.setIntegerDigits(8);
    }

    //重置
    private void reset() {
        // New objects are created here, so calendars already handed to the dialog or applied stay
        // untouched. Applied values change only on confirm.
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DAY_OF_MONTH, -6);
        resetCalendar2 = Calendar.getInstance();

        time.setText("");

        supplierInput.setText("");
        resetSupplierI = "";

        sInput.setText("");
        resetsInputI = "";

        eInput.setText("");
        reseteInputI = "";
    }

    //选项卡初始化
    private void setTab() {
        // A limit of 3 covers both tabs, so neither fragment's view is destroyed when the user
        // switches tabs.
        mViewpagerOrder.setOffscreenPageLimit(3);
        if (mViewpagerOrder != null) {
            setupViewPager(mViewpagerOrder);
        }
        mToolbarTlTab.setupWithViewPager(mViewpagerOrder);
        //切换页
        mViewpagerOrder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new Adapter(getSupportFragmentManager());
        // The one-argument overload records only a title. Fragments are built lazily in getItem,
        // and getCount follows the title list, so there are two tabs.
        adapter.addFragment("未出库");
        adapter.addFragment("已出库");
        viewPager.setAdapter(adapter);
    }


    /**
     * 筛选页背景动画
     */
    private void relativeScreenAnimation(boolean show) {
        if (show) {
            // On show, the animation is attached before the view becomes visible. On hide, the
            // view is set GONE first and then given the exit animation.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_righttoleft1);
            relative_screen.setAnimation(animation);

            relative_screen.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_lefttoright1);
            relative.setVisibility(View.GONE);
            relative_screen.setVisibility(View.GONE);
            relative_screen.setAnimation(animation);
        }
    }


    public class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(String title) {
            mFragmentTitles.add(title);
        }

        /**
         * This overload fills mFragments, but getItem never reads that list.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (saleFragment1 == null)
                    saleFragment1 = new SaleOrderFragment().newInstance("0", null);
                return saleFragment1;
            } else if (position == 1) {
                if (saleFragment2 == null)
                    saleFragment2 = new SaleOrderFragment().newInstance("1", null);
                return saleFragment2;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may return an existing or restored fragment instead of calling
            // getItem. Re-capturing it keeps saleFragment1/2 pointing at the instance actually
            // shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0)
                saleFragment1 = (SaleOrderFragment) item;
            else if (position == 1)
                saleFragment2 = (SaleOrderFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            return mFragmentTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }

        /**
         * Out-of-range positions are ignored. A valid change calls notifyDataSetChanged so the
         * TabLayout reads the new title.
         */
        public void setPageTitle(int position, String title) {
            if (position >= 0 && position < mFragmentTitles.size()) {
                mFragmentTitles.set(position, title);
                notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // The result goes to the entry in the manager's fragment list at the current page
            // index.
            fragments.get(mViewpagerOrder.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
