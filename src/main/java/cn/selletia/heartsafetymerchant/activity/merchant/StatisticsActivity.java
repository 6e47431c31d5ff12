/*
 * Shows a statistics report as two tabbed fragment pages, with a month/year period picker above
 * them. The chosen period lives in public fields: stime is the query value, stringtime is the
 * display label, and type is 0 for month mode and 1 for year mode. The static getInstance exposes
 * these fields. Every period change, whether from the date dialog or the month/year buttons,
 * rewrites those fields first and then calls refresh on both fragments. ColumnLineChart turns one
 * of three kinds of data list into chart options for a column or line chart, with a tooltip set
 * for that chart type.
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
import cn.selletia.heartsafetymerchant.fragment.merchant.StatisticsFragment1;
import cn.selletia.heartsafetymerchant.fragment.merchant.StatisticsFragment2;
import cn.selletia.heartsafetymerchant.model.market.MarketFlow;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerLinechartBean;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.TabLayoutUtil;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AASeriesElement;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAAnimation;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAChart;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAColumn;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAItemStyle;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AALabels;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AALegend;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAOptions;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAPlotOptions;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AASeries;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAStyle;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AATitle;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AATooltip;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAXAxis;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAYAxis;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools.AAGradientColor;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools.AALinearGradientDirection;
import cn.selletia.heartsafetymerchant.widget.MyViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 统计表报活动
 */
public class StatisticsActivity extends MyBaseActivity {


    /**
     * Public so other classes can reach the pager adapter; it is created in setupViewPager during
     * initView.
     */
    public Adapter adapter;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.year)
    TextView year;
    @BindView(R.id.toolbar_tl_tab)
    TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager)
    MyViewPager mViewpagerOrder;
    /**
     * Label such as YYYY年MM月 in month mode or YYYY年 in year mode, rebuilt on every period change.
     */
    public String stringtime = "";
    public String stime = "";
    /**
     * Period mode: 0 means month and 1 means year. It decides how many characters of a picked date
     * are kept and which button is highlighted.
     */
    public int type = 0;
    /**
     * Set in initView; getInstance returns null before any activity has run initView, and nothing
     * in this class resets it.
     */
    private static StatisticsActivity instance;
    /**
     * Filled either by getItem on first creation or by instantiateItem when the pager attaches a
     * fragment; the refresh calls below dereference these fields.
     */
    private StatisticsFragment1 statisticsFragment1;
    private StatisticsFragment2 statisticsFragment2;

    @Override
    public int getView() {
        return R.layout.activity_statistics;
    }

    public static StatisticsActivity getInstance() {

        return instance;
    }

    @Override
    protected void initView() {
        title(true, "统计报表");
        instance = this;
        // The first seven characters of the current date give a YYYY-MM value that seeds all three
        // period values in month mode.
        time.setText(StringUtil.getDate(null, 1).substring(0, 7));
        // Replacing the dash and appending 月 turns YYYY-MM into YYYY年MM月.
        stringtime = StringUtil.getDate(null, 1).substring(0, 7).replace("-", "年") + "月";
        stime = StringUtil.getDate(null, 1).substring(0, 7);
        setTab();

        TabLayoutUtil.narrowIndicators(mToolbarTlTab, 55, 100);
    }

    @OnClick({R.id.time, R.id.month, R.id.year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time:
                // Upper bound handed to the date dialog as its last argument: the end of the
                // current day, parsed from the date string plus 23:59:59.
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(StringUtil.getDateById(StringUtil.getDate(null, 1) + " 23:59:59", 0));
                // The flags array always enables its first entry and enables the second only in
                // month mode; the callback below receives the chosen date text.
                MyDialog.Dialog_Date_Time(StatisticsActivity.this, new MyDialog.Text() {
                    @Override
                    public void Text(String text) {
                        // stime is "yyyy-MM" in month mode and "yyyy" in year mode.
                        stime = text.substring(0, type == 0 ? 7 : 4);
                        if (type == 0) {
                            time.setText(text.substring(0, 7));
                            stringtime = text.substring(0, 7).replace("-", "年") + "月";
                            // Both fragments are refreshed, which relies on the adapter having
                            // instantiated them already; a null field here throws.
                            statisticsFragment1.refresh();
                            statisticsFragment2.refresh();
                        } else {
                            time.setText(text.substring(0, 4));
                            stringtime = text.substring(0, 4) + "年";
                            statisticsFragment1.refresh();
                            statisticsFragment2.refresh();
                        }
                    }
                }, new boolean[]{true, type == 0, false, false, false, false}, "选择日期", false, false, true, false, "确认", null, null, endDate);


                break;
            case R.id.month:
                // Pressing the already active mode does nothing, so no refresh happens and the
                // picked period is kept.
                if (type == 0) {
                    return;
                }
                type = 0;
                // Resets to the current month; the label is built from StringUtil.getTime, while
                // stime and stringtime come from getDate.
                time.setText(StringUtil.getTime(2, new Date()) + "-" + StringUtil.getTime(3, new Date()));
                stringtime = (StringUtil.getDate(null, 1).substring(0, 7).replace("-", "年") + "月");
                stime = StringUtil.getDate(null, 1).substring(0, 7);
                // The active button gets the theme colour and bg29, and the inactive one reverts
                // to white on bg62; the year branch mirrors this.
                month.setTextColor(getResources().getColor(R.color.theme));
                month.setBackgroundResource(R.drawable.bg29);
                year.setTextColor(getResources().getColor(R.color.white));
                year.setBackgroundResource(R.drawable.bg62);
                // Refresh comes after stime and stringtime are updated, so the fragments see the
                // new period.
                statisticsFragment1.refresh();
                statisticsFragment2.refresh();
                break;
            case R.id.year:
                if (type == 1) {
                    return;
                }
                type = 1;
                time.setText(StringUtil.getTime(2, new Date()));
                // Year mode keeps only the four-digit year, for example YYYY becomes YYYY年.
                stringtime = (StringUtil.getDate(null, 1).substring(0, 4) + "年");
                stime = StringUtil.getDate(null, 1).substring(0, 4);
                year.setTextColor(getResources().getColor(R.color.theme));
                year.setBackgroundResource(R.drawable.bg29);
                month.setTextColor(getResources().getColor(R.color.white));
                month.setBackgroundResource(R.drawable.bg62);
                statisticsFragment1.refresh();
                statisticsFragment2.refresh();
                break;
        }
    }

    private void setTab() {
        // A limit of 2 covers both pages, so neither fragment is destroyed while off screen and
        // the refresh calls reach live fragments.
        mViewpagerOrder.setOffscreenPageLimit(2);
        if (mViewpagerOrder != null) {
            setupViewPager(mViewpagerOrder);
        }
        mToolbarTlTab.setupWithViewPager(mViewpagerOrder);
        // All three callbacks are empty, so page changes trigger nothing here.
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
        // Only titles are registered; the title count sets the page count, and the fragments
        // themselves are built lazily in getItem.
        adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment("客户账单");
        adapter.addFragment("商品销售");
        viewPager.setAdapter(adapter);
    }

    /**
     * Page count and titles come from mFragmentTitles, while the pages themselves are the
     * activity's two fragment fields rather than entries of mFragments.
     */
    public class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        /**
         * Each call adds one page, because getCount returns the size of the title list.
         */
        public void addFragment(String title) {
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 yields the customer-bill fragment created with argument "0", position 1
            // the sales fragment created with "1", and any other position null. Each is created
            // only once and then reused.
            if (position == 0) {
                if (statisticsFragment1 == null) {
                    new StatisticsFragment1();
                    statisticsFragment1 = StatisticsFragment1.newInstance("0", null);
                }
                return statisticsFragment1;
            } else if (position == 1) {
                if (statisticsFragment2 == null) {
                    new StatisticsFragment2();
                    statisticsFragment2 = StatisticsFragment2.newInstance("1", null);
                }
                return statisticsFragment2;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call may return a fragment the FragmentManager restored without going
            // through getItem, so the activity fields are re-pointed to whichever instance is
            // actually attached.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                statisticsFragment1 = (StatisticsFragment1) item;
            } else if (position == 1) {
                statisticsFragment2 = (StatisticsFragment2) item;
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

        public void setPageTitle(int position, String title) {
            // Out-of-range positions are ignored; a valid change calls notifyDataSetChanged so the
            // tab labels can pick up the new title.
            if (position >= 0 && position < mFragmentTitles.size()) {
                mFragmentTitles.set(position, title);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Only the first non-null list is used, in the order amtList, numList, flowList; if all three
     * are null the chart has no categories or data. type is the chart type, either column or line.
     * yes picks an orange fill over a grey one. name is the series name that the line tooltip
     * later parses.
     */
    public AAOptions ColumnLineChart(ArrayList<CustomerLinechartBean> amtList,ArrayList<CustomerLinechartBean> numList,ArrayList<MarketFlow.Flow> flowList, String type, boolean yes, String name) {
        Map<String, Object> gradientColorDic;
        if (yes) {
            // Start and end colours are equal, so the gradient renders as a flat fill.
            gradientColorDic = AAGradientColor.linearGradient(
                    AALinearGradientDirection.ToBottom,
                    "#FC8128",
                    "#FC8128"
            );
        } else {
            gradientColorDic = AAGradientColor.linearGradient(
                    AALinearGradientDirection.ToBottom,
                    "#c1c4d4",
                    "#c1c4d4"
            );
        }

        String[] categories = new String[]{};
        Object[] dateArr = new String[]{};
        String money = "";
        if (amtList!=null){
            categories = new String[amtList.size()];
            dateArr= new Object[amtList.size()];
            for (int i = 0; i < amtList.size(); i++) {
                categories[i] = amtList.get(i).getTime();
                dateArr[i] = amtList.get(i).saleAmt;
                // Overwritten on every pass, so the unit of the last element is the one used for
                // the tooltip suffix.
                money=amtList.get(i).monetaryUnit;
                // the series name carries "time/unit," per point for the line tooltip formatter
                name = name+amtList.get(i).time+"/"+money+",";
            }
        }else if (numList!=null){
            // Product mode uses goods names as categories and does not extend the series name.
            categories = new String[numList.size()];
            dateArr= new Object[numList.size()];
            for (int i = 0; i < numList.size(); i++) {
                categories[i] = numList.get(i).getGoodsName();
                dateArr[i] = numList.get(i).saleAmt;
                money=numList.get(i).monetaryUnit;
            }
        }else if (flowList!=null){
            // Passenger-flow mode uses hours as categories and sets no unit, so money stays empty.
            categories = new String[flowList.size()];
            dateArr= new Object[flowList.size()];
            for (int i = 0; i < flowList.size(); i++) {
                categories[i] = flowList.get(i).currentHour;
                dateArr[i] = flowList.get(i).currentPassengerFlow;
            }
        }



        // Panning lets a wide category axis be dragged sideways.
        AAChart chart = new AAChart()
                .backgroundColor("#FFFFFF")
                .panning(true);

        //标题
        AATitle title = new AATitle()
                .text("");

        AALabels labels = new AALabels()
                .enabled(true)
                .style(new AAStyle()
                        .color("rgba(153,153,153,100)"));

        //一些说明
        AATooltip toolTip = new AATooltip()
                .enabled(true)
                .shared(true)
                .backgroundColor("#FFFFFF")
                .borderColor("#FFFFFF");

        // With grouping off, zero padding and a fixed 10-pixel width, each column keeps the same
        // slim size whatever the category count; the animation runs for 1000 ms.
        AAPlotOptions plotOptions = new AAPlotOptions()
                .series(
                        new AASeries()
                                .animation(new AAAnimation()
                                        .easing("easeTo")
                                        .duration(1000)
                                )
                )
                .column(new AAColumn()
                        .grouping(false)
                        .pointPadding(0f)
                        .pointPlacement(0.f)
                        .borderRadius(2f)
                        .pointWidth(10f)

                );

        // The legend is disabled, so its position and style settings have no visible effect.
        AALegend legend = new AALegend()
                .enabled(false)
                .itemStyle(new AAItemStyle()
                        .color("rgba(153,153,153,100)"))
                .floating(false)
                .layout("horizontal")
                .align("left")
                .x(30f)
                .verticalAlign("top")
                .y(10f);



        AAXAxis xAxis = new AAXAxis()
                .visible(true)
                .labels(labels)
                .lineColor("#CCCCCC")
                .min(0f)
                .categories(categories);


        AASeriesElement seriesElement1 = new AASeriesElement()
                .name(name)
                .type(type)
                .borderWidth(0f)
                .color(gradientColorDic)
                .yAxis(0)
                .data(dateArr);



        double baseValue =11321 ;
        double maxValue = baseValue + 500;

        Integer[] coins = new Integer[]{0, (int) (maxValue / 5 / 100 * 100), (int) maxValue / 5 * 2 / 100 * 100, (int) maxValue / 5 * 3 / 100 * 100, (int) maxValue / 5 * 4 / 100 * 100, (int) maxValue / 100 * 100};
        AAYAxis yAxis1 = new AAYAxis()
                .visible(true)
                .labels(labels)
                .gridLineWidth(1f)
                .gridLineColor("#E6E6E6")
                .title(new AATitle()
                        .text(""));

        // Only the 万元 unit survives as a tooltip suffix; any other unit, including 元, becomes
        // empty.
        if (!"万元".equals(money)){
            money="";
        }

        // The condition reduces to a line chart. this.type is the activity's period mode, because
        // the parameter named type shadows it. Month mode labels every fifth category and year
        // mode labels every category.
        if (!type.equals("column") && type.equals("line")) {
            if (this.type == 0) {
                xAxis.tickInterval(5);
            } else {
                xAxis.tickInterval(1);

            }
        }

        AAOptions aaOptions = new AAOptions()
                .chart(chart)
                .title(title)
                .xAxis(xAxis)
                .yAxisArray(new AAYAxis[]{yAxis1})
                .tooltip(toolTip)
                .plotOptions(plotOptions)
                .legend(legend)
                .series(new Object[]{seriesElement1});

        if (type.equals("column")) {
            // Column tooltip: the category as header and the value with two decimals after a ￥
            // cell, followed by the 万元 suffix when present.
            aaOptions.tooltip.shared(true).useHTML(false).headerFormat("<span style=\\\"font-size: 12px\\\">{point.x}</span><br/>").pointFormat("<span style=\\\"color:{point.color}\\\"></span><tr><td style=\\\"color: #ff0000\\\">￥</td><td style=\\\"text-align: left\\\"><b>{point.y}</b></td></tr>")
                    .valueSuffix(money)
                    .valueDecimals(2);

        } else if (type.equals("line")) {
            // The formatter splits the series name on commas and picks the entry at the point's
            // index. For example, with an empty passed name and points A and B in 元, the name is
            // "A/元,B/元,". Point 1 then selects "B/元" and shows B, a line break, ￥ and the y value
            // to two decimals; the unit is appended only when it is not 元. Any non-empty passed
            // name is prefixed to the first entry's time.
            aaOptions.tooltip.shared(true)
                    .useHTML(true)
                    .formatter("function () {    let name = this.points[0].series.name;    let nameArr = name.split(\",\");    let obj= nameArr[this.points[0].point.index];   let objArr = obj.split(\"/\");    let wholeContentStr = objArr[0]  + '<br/> <b> ￥' ;    let yValue = this.points[0].y;    wholeContentStr += yValue.toFixed(2) + '</b>';  if (objArr[1] != \"元\") {      wholeContentStr += objArr[1];  }    return wholeContentStr       ;}")

                    .valueSuffix(money)
                    .valueDecimals(2);

        }


        return aaOptions;
    }
}
