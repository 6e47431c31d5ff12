/*
 * Shows incoming-appointment reservations in two pager tabs, "最近预约" and "全部", with a filter panel
 * that slides in from the right. Filter state is kept twice. The committed values (orderI,
 * calendar1, startTimeStr and so on) are filled only when OK is pressed. The draft values
 * (resetOrderI, resetCalendar1 and so on) are loaded each time the panel opens, and reset clears
 * them. OK copies the panel into the committed values and refreshes both tab lists. A static
 * accessor exposes the current activity, and results from the add screen are passed on to one
 * fragment.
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
import cn.selletia.heartsafetymerchant.fragment.merchant.ReservationFragment;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.TabLayoutUtil;
import cn.selletia.heartsafetymerchant.widget.MyViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReservationActivity extends MyBaseActivity {
    @BindView(R.id.toolbar_tl_tab)
    public TabLayout mToolbarTlTab;//实现标题栏


    /**
     * Assigned in initView, so getInstance returns null until this activity's view has been
     * initialised.
     */
    private static ReservationActivity instance;

    @Override
    public int getView() {
        return R.layout.activity_reservation;
    }

    public static ReservationActivity getInstance() {
        return instance;
    }

    @BindView(R.id.viewpager)
    MyViewPager mViewpagerOrder;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.order_input)
    EditText orderInput;//业务单号
    @BindView(R.id.supplier_input)
    EditText supplierInput;//供应商
    @BindView(R.id.phone_input)
    EditText phoneInput;//联系方式
    @BindView(R.id.car_input)
    EditText carInput;//车型车行
    @BindView(R.id.relative)
    RelativeLayout relative;

    /**
     * Each reset* field is the draft copy of the committed field next to it. The screen case loads
     * drafts from committed values and reset clears them, but the OK case reads the EditTexts
     * directly, not these drafts.
     */
    public String resetOrderI = "";
    public String orderI = "";
    public String resetphoneI = "";
    public String phoneI = "";
    public String resetcarI = "";
    public String carI = "";
    public String resetSupplierI = "";
    public String supplierI = "";
    /**
     * calendar1/calendar2 hold the confirmed date range. resetCalendar1/resetCalendar2 hold the
     * range picked in the date dialog while the panel is open.
     */
    public Calendar calendar1, resetCalendar1, calendar2, resetCalendar2;//全局时间
    /**
     * Empty means no time filter is active. Otherwise the value is the confirmed range formatted
     * by StringUtil.getDate with style 1.
     */
    public String startTimeStr = "";
    public String endTimeStr = "";


    @Override
    protected void initView() {
        // drawer must run here, before any click, because the tv_time and screen cases dereference
        // all four calendars.
        title(true,"入场预约");
        drawer();
        instance = this;
        setTab();
        mViewpagerOrder.setCanSlide(false);
        TabLayoutUtil.narrowIndicators(mToolbarTlTab, 55, 100);
    }

    @OnClick({R.id.add, R.id.ok, R.id.reset, R.id.relative_screen_son, R.id.screen, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time://全部时间选择
                // The dialog gets copies of the draft range, so the drafts change only when the
                // callback accepts a valid range.
                Calendar Ocalendar1 = Calendar.getInstance();
                Calendar Ocalendar2 = Calendar.getInstance();
                Ocalendar1.setTime(resetCalendar1.getTime());
                Ocalendar2.setTime(resetCalendar2.getTime());
                Calendar smailDate = Calendar.getInstance();
                Calendar bigDate = Calendar.getInstance();
                // Upper bound is 31 December five years after the value from getNewTime(2)
                // (Calendar months are zero-based).
                bigDate.set(Integer.valueOf(StringUtil.getNewTime(2)) + 5, 11, 31);
                // On the first tab (index 0) the earliest selectable date is today (smailDate). On
                // the "全部" tab null is passed, so there is no lower bound.
                MyDialog.Dialog_Date(ReservationActivity.this, Ocalendar1, Ocalendar2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar c1, Calendar c2) {
                        // An inverted range is ignored and leaves the drafts and label unchanged.
                        // For example, start on the 10th and end on the 5th changes nothing.
                        if (c1.getTimeInMillis() > c2.getTimeInMillis()) {

                        } else {
                            resetCalendar1 = c1;
                            resetCalendar2 = c2;
                            time.setText(StringUtil.getDate(c1.getTime(), 1) + " 至 " + StringUtil.getDate(c2.getTime(), 1));
                        }
                    }
                }, mViewpagerOrder.getCurrentItem() == 0 ? smailDate : null, bigDate);
                break;
            case R.id.screen://右边筛选
                // The label is rebuilt from the committed range rather than from leftover dialog
                // text, so reopening the panel discards any choices that were not confirmed.
                if (StringUtil.isEmpty(startTimeStr)) {
                    time.setText("");
                } else {
                    time.setText(startTimeStr + " 至 " + endTimeStr);
                }
                // setTime copies the instant instead of sharing the object, because the callback
                // may have replaced resetCalendar1 with the dialog's own Calendar.
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());
                orderInput.setText(orderI);
                resetOrderI = orderI;
                supplierInput.setText(supplierI);
                resetSupplierI = supplierI;
                phoneInput.setText(phoneI);
                resetphoneI = phoneI;
                carInput.setText(carI);
                resetcarI = carI;
                relativeScreenAnimation(true);
                break;
            case R.id.relative_screen_son://右边筛选界面
                relativeScreenAnimation(false);
                break;
            case R.id.reset://重置
                reset();
                break;
            case R.id.ok://确定
                /**
                 * 时间
                 */
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                // The calendars are copied even when no time filter is set, so the next time the
                // panel opens the drafts start from this range.
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                /**
                 * 输入框
                 */
                orderI = orderInput.getText().toString().trim();
                supplierI = supplierInput.getText().toString().trim();
                phoneI = phoneInput.getText().toString().trim();
                carI = carInput.getText().toString().trim();
                // Either fragment, or its list, may not exist yet because the pager has not
                // created it. The null checks skip those, and every existing list is refreshed
                // against the new filter.
                if (reservationFragment1 != null && reservationFragment1.mRv != null) {
                    reservationFragment1.mRv.refresh();
                }
                if (reservationFragment2 != null && reservationFragment2.mRv != null) {
                    reservationFragment2.mRv.refresh();
                }
                relativeScreenAnimation(false);
                break;
            case R.id.add://添加
                Intent intent = new Intent(this, ReservationAddActivity.class);
                // Request code 1. The result arrives in onActivityResult, which passes it on to a
                // fragment.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Creates all four calendars set to the current time. Without this step the date and screen
     * cases would throw NullPointerException.
     */
    private void drawer() {
        calendar1 = Calendar.getInstance();
        calendar2 = Calendar.getInstance();
        resetCalendar1 = Calendar.getInstance();
        resetCalendar2 = Calendar.getInstance();
    }

    /**
     * Clears only the drafts and the panel inputs. The committed filter and the lists stay
     * unchanged until OK is pressed.
     */
    private void reset() {
        resetCalendar1 = Calendar.getInstance();
        resetCalendar2 = Calendar.getInstance();
        time.setText("");
        orderInput.setText("");
        resetOrderI = "";
        supplierInput.setText("");
        resetSupplierI = "";
        phoneInput.setText("");
        resetphoneI = "";
        carInput.setText("");
        resetcarI = "";
    }

    /**
     * Cached page fragments for positions 0 and 1, set both by getItem and by instantiateItem. The
     * OK case refreshes them.
     */
    private ReservationFragment reservationFragment1;
    private ReservationFragment reservationFragment2;

    private void setTab() {
        if (mViewpagerOrder != null) {
            setupViewPager(mViewpagerOrder);
        }
        mToolbarTlTab.setupWithViewPager(mViewpagerOrder);
        // Every callback in this listener is empty, so page changes trigger no extra work.
        mViewpagerOrder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * @param position 当前页面，及你点击滑动的页面
             * @param positionOffset 当前页面偏移的百分比
             * @param positionOffsetPixels 当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            /**
             * state==1 表示正在拖动，state==2 表示正在滑向目标页，state==0 表示空闲。
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    /**
     * Only the title-only addFragment is used, so mFragments stays empty. getCount is 2 from the
     * titles, and getItem builds the pages.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment("最近预约");
        adapter.addFragment("全部");
        viewPager.setAdapter(adapter);
    }

    public Adapter adapter;

    public class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Records only the tab title. The fragment for that position comes from getItem.
         */
        public void addFragment(String title) {

            mFragmentTitles.add(title);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }


        @Override
        public Fragment getItem(int position) {
            if (position == 0) {//当页面是第一个的时候
                if (reservationFragment1 == null) {
                    reservationFragment1 = new ReservationFragment().newInstance("0", null);
                }
                return reservationFragment1;
            } else if (position == 1) {//当页面是第二个的时候
                if (reservationFragment2 == null) {
                    reservationFragment2 = new ReservationFragment().newInstance("1", null);
                }
                return reservationFragment2;
            } else
                return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already held by the FragmentManager, for
            // example after recreation, without calling getItem. Reassigning here keeps the cached
            // fields pointing at the fragments actually displayed.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                reservationFragment1 = (ReservationFragment) fragment;
            } else if (position == 1) {
                reservationFragment2 = (ReservationFragment) fragment;
            }
            return fragment;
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
         * A position outside 0..size-1 is ignored. notifyDataSetChanged lets the pager and the
         * attached TabLayout pick up the new title.
         */
        public void setPageTitle(int position, String title) {
            if (position >= 0 && position < mFragmentTitles.size()) {
                mFragmentTitles.set(position, title);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * true loads the slide-in animation and shows the panel. false loads the slide-out animation
     * and hides it. relative changes visibility together with relative_screen.
     */
    private void relativeScreenAnimation(boolean bool) {
        if (bool) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one fragment receives the result: the entry in the FragmentManager's list whose
        // index equals the pager's current item.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            fragments.get(mViewpagerOrder.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
