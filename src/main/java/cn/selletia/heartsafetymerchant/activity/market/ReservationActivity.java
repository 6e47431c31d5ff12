/*
 * Hosts two ReservationFragment pages and a right-side filter drawer. It exposes itself through a
 * static instance so the applied filter fields can be read from outside. The drawer edits draft
 * values: opening it loads the drafts from the applied values, reset clears only the drafts, and
 * OK copies the drafts into the public fields and refreshes both pages. The pager adapter caches
 * its two fragments so that OK can reach them and setPageTitle can rename a tab.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.market.ReservationFragment;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.TabLayoutUtil;
import cn.selletia.heartsafetymerchant.widget.MyViewPager;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 市场端入场预约：两页（"0" 最近预约，标题带总数；"1" 全部），右侧抽屉筛选。
 * 抽屉里改的是草稿（reset*），按确定才成为 ReservationPresenter 读取的 startTimeStr、endTimeStr、
 * carI、phoneI、orderI、supplierI、typeI（0 已入库，1 未入库，其它为全部）。
 */
public class ReservationActivity extends MyBaseActivity {
    @BindView(R.id.toolbar_tl_tab)
    public TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager)
    MyViewPager mViewpagerOrder;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.order_input)
    EditText orderInput;//单据号
    @BindView(R.id.supplier_input)
    EditText supplierInput;//商户
    @BindView(R.id.phone_input)
    EditText phoneInput;//商户手机号
    @BindView(R.id.car_input)
    EditText carInput;//车牌号
    @BindView(R.id.type)
    SingleChooseView type;//入库状态

    /**
     * Set in initView; getInstance returns null until a ReservationActivity has initialized.
     */
    private static ReservationActivity instance;

    public String startTimeStr = "";
    public String endTimeStr = "";
    public String carI = "";
    public String phoneI = "";
    public String orderI = "";
    public String supplierI = "";
    /**
     * -1 matches the chooser after reset, meaning no status filter.
     */
    public int typeI = -1;
    /**
     * calendar1 and calendar2 hold the applied range; resetCalendar1 and resetCalendar2 hold the
     * draft shown in the drawer.
     */
    private Calendar calendar1, calendar2, resetCalendar1, resetCalendar2;

    public Adapter adapter;
    private ReservationFragment reservationFragment1;
    private ReservationFragment reservationFragment2;

    public static ReservationActivity getInstance() {
        return instance;
    }

    @Override
    public int getView() {
        return R.layout.activity_market_reservation;
    }

    @Override
    protected void initView() {
        title(true, "入场预约");
        instance = this;
        calendar1 = Calendar.getInstance();
        calendar2 = Calendar.getInstance();
        resetCalendar1 = Calendar.getInstance();
        resetCalendar2 = Calendar.getInstance();
        // Two options, indices 0 and 1, which become the typeI codes.
        type.setText("已入库", "未入库", "");
        type.setSize(2, null);
        adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment("最近预约");
        adapter.addFragment("全部");
        mViewpagerOrder.setAdapter(adapter);
        mViewpagerOrder.setCanSlide(false);
        mToolbarTlTab.setupWithViewPager(mViewpagerOrder);
        TabLayoutUtil.narrowIndicators(mToolbarTlTab, 55, 100);
    }

    @OnClick({R.id.tv_time, R.id.screen, R.id.relative_screen_son, R.id.ok, R.id.reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                // Copies, so the dialog can move its own calendars without touching the draft
                // until a valid range comes back.
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                c1.setTime(resetCalendar1.getTime());
                c2.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(this, c1, c2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar start, Calendar end) {
                        // 开始晚于结束的选择不要
                        if (start.getTimeInMillis() <= end.getTimeInMillis()) {
                            // The dialog's calendars become the draft. For example, a start of
                            // 10:00 with an end of 09:00 on the same day is ignored, and the label
                            // keeps its old text.
                            resetCalendar1 = start;
                            resetCalendar2 = end;
                            time.setText(StringUtil.getDate(start.getTime(), 1) + " 至 " + StringUtil.getDate(end.getTime(), 1));
                        }
                    }
                });
                break;
            case R.id.screen:
                // 打开抽屉时草稿取回当前生效的筛选
                time.setText(StringUtil.isEmpty(startTimeStr) ? "" : startTimeStr + " 至 " + endTimeStr);
                // The draft is copied from the applied calendars, not aliased to them. Before
                // this, a blank applied start gave a blank label rather than a range.
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());
                orderInput.setText(orderI);
                supplierInput.setText(supplierI);
                phoneInput.setText(phoneI);
                carInput.setText(carI);
                type.setChoose(typeI);
                relativeScreenAnimation(true, relative_screen, relative);
                break;
            case R.id.relative_screen_son:
                relativeScreenAnimation(false, relative_screen, relative);
                break;
            case R.id.reset:
                // Fresh calendars put the draft back at the current time. The blank label is what
                // makes OK drop the date filter.
                resetCalendar1 = Calendar.getInstance();
                resetCalendar2 = Calendar.getInstance();
                time.setText("");
                orderInput.setText("");
                supplierInput.setText("");
                phoneInput.setText("");
                carInput.setText("");
                type.setChoose(-1);
                break;
            case R.id.ok:
                // The label, not the calendars, decides whether a date filter applies: a blank
                // label means none, even though the calendars still hold dates.
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    // Formatted with the same pattern 1 as the label, so reopening the drawer
                    // shows the same text.
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                // The applied calendars follow the draft even when the date filter is cleared, so
                // the dialog next opens on those dates.
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                orderI = orderInput.getText().toString().trim();
                supplierI = supplierInput.getText().toString().trim();
                phoneI = phoneInput.getText().toString().trim();
                carI = carInput.getText().toString().trim();
                // typeI takes the chooser's index as it stands.
                typeI = type.choose;
                // Pages that do not exist yet, or whose list view is not built, are skipped.
                if (reservationFragment1 != null && reservationFragment1.mRv != null) {
                    reservationFragment1.mRv.refresh();
                }
                if (reservationFragment2 != null && reservationFragment2.mRv != null) {
                    reservationFragment2.mRv.refresh();
                }
                relativeScreenAnimation(false, relative_screen, relative);
                break;
        }
    }

    /**
     * The number of titles sets the page count. Each fragment is created once and cached in the
     * activity's fields.
     */
    public class Adapter extends FragmentPagerAdapter {
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(String title) {
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (reservationFragment1 == null) {
                    // Created on first request; later calls return the cached instance.
                    reservationFragment1 = ReservationFragment.newInstance("0", null);
                }
                return reservationFragment1;
            }
            if (reservationFragment2 == null) {
                reservationFragment2 = ReservationFragment.newInstance("1", null);
            }
            return reservationFragment2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // After recreation the pager reuses restored fragments without calling getItem(), so
            // the cached fields are taken from the instances actually shown.
            if (position == 0) {
                reservationFragment1 = (ReservationFragment) item;
            } else {
                reservationFragment2 = (ReservationFragment) item;
            }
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
         * Out-of-range positions are ignored. notifyDataSetChanged makes the TabLayout set up with
         * this pager reread its titles, for example to add a count to tab 0.
         */
        public void setPageTitle(int position, String title) {
            if (position >= 0 && position < mFragmentTitles.size()) {
                mFragmentTitles.set(position, title);
                notifyDataSetChanged();
            }
        }
    }
}
