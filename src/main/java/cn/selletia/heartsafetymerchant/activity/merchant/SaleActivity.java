/*
 * Runs the merchant sales screen: three tabs of SaleFragment lists ("全部", "交易订单", "手动录入") under a
 * slide-in filter panel. Filters live in two copies: the committed fields (orderI, supplierI,
 * collectionI, paymentI, calendar1/2, startTimeStr/endTimeStr) and the draft reset* fields that
 * the panel edits. Opening the panel copies the committed values into the draft and the inputs,
 * "ok" copies the draft back and refreshes each fragment's list, and "reset" clears only the
 * draft, so closing the panel without "ok" leaves the committed filter unchanged. initView runs
 * drawer() before setTab(), and drawer() creates the four calendars that the click handlers
 * dereference.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.SaleFragment;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.TabLayoutUtil;
import cn.selletia.heartsafetymerchant.widget.MyViewPager;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 商品销售
 */

public class SaleActivity extends MyBaseActivity {
    /**
     * Set in initView and never cleared here, so getInstance() returns null until a screen has
     * been initialised, and afterwards returns the most recently initialised one.
     */
    private static SaleActivity instance;   //实例化

    //订单号搜索条件
    public String resetOrderI = "";
    public String orderI = "";
    //收款 0现收，1挂账，2不计入账单
    public int resetcollectionI = -1;
    public int collectionI = -1;
    //支付方式  0现金，1微信，2支付宝
    public int resetpaymentI = -1;
    public int paymentI = -1;
    //供货商搜索条件
    public String resetSupplierI = "";
    public String supplierI = "";
    //开始时间
    public String startTimeStr = "";
    //结束时间
    public String endTimeStr = "";
    //时间
    public Calendar resetCalendar1;
    public Calendar resetCalendar2;
    public Calendar calendar1;
    public Calendar calendar2;
    public Adapter adapter;
    /**
     * Cached per tab by Adapter.getItem and instantiateItem and read by the "ok" branch to refresh
     * lists; each stays null until the pager builds that page.
     */
    private SaleFragment saleFragment1;
    private SaleFragment saleFragment2;
    private SaleFragment saleFragment3;
    @BindView(R.id.toolbar_tl_tab)
    TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager)
    MyViewPager mViewpagerOrder;


    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;//筛选
    @BindView(R.id.relative)
    RelativeLayout relative;//筛选
    @BindView(R.id.add_r)
    RelativeLayout addR;//新增

    @BindView(R.id.order_input)
    EditText orderInput;//订单号

    @BindView(R.id.supplier_input)
    EditText supplierInput;//供货商

    @BindView(R.id.collection)
    SingleChooseView collection;//收款

    @BindView(R.id.payment_l)
    LinearLayout paymentL;
    @BindView(R.id.payment)
    SingleChooseView payment;//支付方式

    public static SaleActivity getInstance() {
        return instance;
    }

    @Override
    public int getView() {
        return R.layout.activity_sale;
    }

    @Override
    protected void initView() {
        title(true, "商品销售");
        drawer();
        instance = this;
        setTab();
        TabLayoutUtil.narrowIndicators(mToolbarTlTab, 25, 100);
    }

    @OnClick({R.id.add, R.id.screen, R.id.relative_screen_son, R.id.ok, R.id.reset, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                //新增
                Intent intent = new Intent(this, SaleAddActivity.class);
                // Request code 1; the result arrives through onActivityResult below, which passes
                // it on to the current tab's fragment.
                startActivityForResult(intent, 1);
                break;
            case R.id.screen:
                //筛选
                if (StringUtil.isEmpty(startTimeStr)) {
                    time.setText("");
                } else {
                    time.setText(startTimeStr + " 至 " + endTimeStr);
                }
                // setTime copies the instant rather than sharing the object, so later edits to the
                // draft calendars don't alter the committed ones.
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());
                orderInput.setText(orderI);
                resetOrderI = orderI;
                supplierInput.setText(supplierI);
                resetSupplierI = supplierI;
                collection.setChoose(collectionI);
                resetcollectionI = collectionI;
                payment.setChoose(paymentI);
                resetpaymentI = paymentI;
                relativeScreenAnimation(true);
                break;
            case R.id.relative_screen_son:
                //筛选内容
                relativeScreenAnimation(false);
                break;
            case R.id.ok:
                //确定
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                orderI = orderInput.getText().toString().trim();
                supplierI = supplierInput.getText().toString().trim();
                collectionI = collection.choose;
                paymentI = payment.choose;
                // A fragment or its list is null if the pager has not built that page yet, so only
                // existing lists are refreshed.
                if (saleFragment1 != null && saleFragment1.mRv != null) {
                    saleFragment1.mRv.refresh();
                }
                if (saleFragment2 != null && saleFragment2.mRv != null) {
                    saleFragment2.mRv.refresh();
                }
                if (saleFragment3 != null && saleFragment3.mRv != null) {
                    saleFragment3.mRv.refresh();
                }
                relativeScreenAnimation(false);
                break;
            case R.id.reset:
                //重置
                reset();
                break;

            case R.id.tv_time:
                // Fresh copies shadow the fields, so the dialog works on its own calendars and the
                // draft changes only when the callback accepts a range.
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(SaleActivity.this, calendar1, calendar2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar c1, Calendar c2) {
                        // A start later than the end is dropped silently: picking the 10th through
                        // the 5th keeps the old draft and the old text.
                        if (c1.getTimeInMillis() > c2.getTimeInMillis()) {
                            return;
                        }
                        resetCalendar1 = c1;
                        resetCalendar2 = c2;
                        time.setText(StringUtil.getDate(c1.getTime(), 1) + " 至 " + StringUtil.getDate(c2.getTime(), 1));
                    }
                });
                break;
        }
    }

    /**
     * Sets the chooser labels for indices 0 to 2 and the default range for both calendar pairs; if
     * the screen opens on the 31st of a 31-day month, the start is the 1st of that month at the
     * same time of day and the end is now.
     */
    private void drawer() {
        collection.setText("现收", "挂账", "不计入账单");
        payment.setText("现金", "微信", "支付宝");
        collection.setView(paymentL);

        calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -30);
        calendar2 = Calendar.getInstance();

        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
    }

    /**
     * Clears only the draft and the panel inputs, so reset followed by "ok" is what clears the
     * committed filter. The calendars return to the 30-day default, but because the time text is
     * blank, "ok" then applies no date range.
     */
    private void reset() {
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
        time.setText("");
        orderInput.setText("");
        resetOrderI = "";
        supplierInput.setText("");
        resetSupplierI = "";
        collection.setChoose(-1);
        resetcollectionI = -1;
        payment.setChoose(-1);
        resetpaymentI = -1;
    }

    private void setTab() {
        // With three pages and a limit of 3, every built tab fragment stays attached while the
        // user switches tabs.
        mViewpagerOrder.setOffscreenPageLimit(3);
        if (mViewpagerOrder != null) {
            setupViewPager(mViewpagerOrder);
        }
        mToolbarTlTab.setupWithViewPager(mViewpagerOrder);
        mViewpagerOrder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // onPageSelected fires only on a change of page, so the first page keeps the add
                // button's visibility from the layout.
                if (i == 1) {
                    //交易订单
                    addR.setVisibility(View.GONE);
                } else {
                    addR.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new Adapter(getSupportFragmentManager());//这里要注意使用的Fragment的import为android.support.v4.app.Fragment;
        // Only titles are added here; getCount() counts titles and getItem() builds each fragment
        // by position, so this order fixes which argument ("0", "1" or "2") each tab's fragment
        // receives.
        adapter.addFragment("全部");
        adapter.addFragment("交易订单");
        adapter.addFragment("手动录入");
        viewPager.setAdapter(adapter);
    }

    //筛选菜单动画
    private void relativeScreenAnimation(boolean b) {
        // Opening attaches the slide-in animation before showing both layouts; closing hides them
        // first and then attaches the slide-out animation.
        if (b) {
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.in_righttoleft1);
            relative_screen.setAnimation(animation);
            relative_screen.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.out_lefttoright1);
            relative.setVisibility(View.GONE);
            relative_screen.setVisibility(View.GONE);
            relative_screen.setAnimation(animation);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments;
        // Passes the result to the fragment at the same index as the current page in the manager's
        // list; nothing is passed on when that list is null or empty.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            fragments = getSupportFragmentManager().getFragments();
            fragments.get(mViewpagerOrder.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    public class Adapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();

        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Adds a title with no fragment; the page count grows by one and getItem supplies the
         * fragment for that position.
         */
        public void addFragment(String title) {
            mFragmentTitles.add(title);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        /**
         * Creates each tab's fragment once and reuses it afterwards; a position beyond 2 yields
         * null.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (saleFragment1 == null) {
                    saleFragment1 = new SaleFragment().newInstance("0", null);
                }
                return saleFragment1;
            } else if (position == 1) {
                if (saleFragment2 == null) {
                    saleFragment2 = new SaleFragment().newInstance("1", null);
                }
                return saleFragment2;
            } else if (position == 2) {
                if (saleFragment3 == null) {
                    saleFragment3 = new SaleFragment().newInstance("2", null);
                }
                return saleFragment3;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // After recreation the pager reuses restored fragments without calling getItem(), so
            // the cached fields are taken from the instances actually shown.
            if (position == 0)
                saleFragment1 = (SaleFragment) item;
            else if (position == 1)
                saleFragment2 = (SaleFragment) item;
            else if (position == 2)
                saleFragment3 = (SaleFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            // The number of titles, three after setupViewPager.
            return mFragmentTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }

        public void setPageTitle(int position, String title) {
            // Positions outside the title list are ignored; notifyDataSetChanged makes the pager
            // and the tabs attached to it read the titles again.
            if (position < 0 || position >= mFragmentTitles.size()) {
                return;
            }
            mFragmentTitles.set(position, title);
            notifyDataSetChanged();
        }
    }
}
