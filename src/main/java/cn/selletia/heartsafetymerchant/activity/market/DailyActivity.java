/*
 * Shows the market daily report: a score header whose colours follow the score band, a list of
 * warning headlines, and four collapsible sections linked to four tabs. Data comes from
 * MarketPresenter with request code 60 for the score and 10 for anti-epidemic data. Both are
 * requested in initView and again in onRestart, and the results arrive in onRequestDataSuccess.
 * Only section 0 is filled with data. Tab taps scroll to a section, and scrolling selects the
 * matching tab; isOnClick and scrollviewFlag keep each listener from setting off the other.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.DailyAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.AntiEpidemic;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DailyActivity extends MyBaseActivity {


    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * rvs, nums, sizes, downs and rs are all indexed 0 to 3 in the same section order.
     */
    @BindViews({R.id.rv1, R.id.rv2, R.id.rv3, R.id.rv4})
    List<RecyclerView> rvs;
    @BindViews({R.id.num1, R.id.num2, R.id.num3, R.id.num4})
    List<TextView> nums;
    @BindViews({R.id.size1, R.id.size2, R.id.size3, R.id.size4})
    List<TextView> sizes;
    @BindViews({R.id.down1, R.id.down2, R.id.down3, R.id.down4})
    List<ImageView> downs;
    private MarketPresenter marketPresenter = new MarketPresenter(this);


    /**
     * The section containers; their getTop values are the scroll anchors for the tabs.
     */
    @BindViews({R.id.r1, R.id.r2, R.id.r3, R.id.r4})
    List<RelativeLayout> rs;

    /**
     * v1 to v4 are gathered into vs in initView and recoloured by change().
     */
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar_tl_tab)
    TabLayout tabLayout;
    @BindView(R.id.bg)
    RelativeLayout bg;

    @Override
    public int getView() {
        return R.layout.activity_daily;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetch both requests again whenever the activity comes back, for example after
        // NoticeWarningActivity closes.
        marketPresenter.score(this, zProgressHUD, 60);
        marketPresenter.antiEpidemic(this, zProgressHUD, 10);
    }

    @Override
    protected void initView() {
        title(true, "市场日报");
        // vs must be filled before any tab or scroll event reaches change().
        vs = new ArrayList<View>() {
            {
                add(v1);
                add(v2);
                add(v3);
                add(v4);
            }
        };
        initTab();
        // Creates dailyAdapters, which the code 10 handler reads through dailyAdapters.get(0).
        setAdapter();
        marketPresenter.score(this, zProgressHUD, 60);
        marketPresenter.antiEpidemic(this, zProgressHUD, 10);
    }

    @OnClick({R.id.down1, R.id.down2, R.id.down3, R.id.down4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.down1:
                // Each down icon toggles the section with the same index.
                setRvVisibility(0);
                break;
            case R.id.down2:
                setRvVisibility(1);
                break;
            case R.id.down3:
                setRvVisibility(2);
                break;
            case R.id.down4:
                setRvVisibility(3);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 60:
                // The code 60 result is the integer score.
                Result1<Integer> integerResult1 = (Result1<Integer>) data;
                if (integerResult1.success) {
                    bg(integerResult1.result);
                }
                break;
            case 10:/*防疫健康*/
                Result1<AntiEpidemic> antiEpidemicResult1 = (Result1<AntiEpidemic>) data;
                if (antiEpidemicResult1.success) {
                    // Counts the warnings; only the nucleic-acid check is examined, so it ends as
                    // 0 or 1.
                    int num = 0;
                    AntiEpidemic.Item item = new AntiEpidemic.Item();

                    ArrayList<AntiEpidemic.ItemHead> listHead = new ArrayList<>();
                    // The item name puts the overtime hours first, for example "48小时核酸排查".
                    item.name = antiEpidemicResult1.result.nucleicAcidTest.overtime + "小时核酸排查";
                    item.normal = antiEpidemicResult1.result.nucleicAcidTest.normal;
                    if (!item.normal) {
                        num++;//有几项预警
                        AntiEpidemic.ItemHead itemHead = new AntiEpidemic.ItemHead();
                        itemHead.title = "核酸记录预警未处理";
                        itemHead.img = R.mipmap.daily_error1;
                        itemHead.content = "市场内有" + antiEpidemicResult1.result.nucleicAcidTest.num + "个经营户或管理员核酸检测时间超过" + antiEpidemicResult1.result.nucleicAcidTest.overtime + "小时，请注意检查";
                        itemHead.score = antiEpidemicResult1.result.nucleicAcidTest.score;
                        listHead.add(itemHead);
                    }
                    // Section 0 always gets one item. The headline list gets an entry only when
                    // the check is not normal. The item count therefore shows 1, and the badge is
                    // hidden when num is 0.
                    dailyAdapters.get(0).upData(new ArrayList<AntiEpidemic.Item>() {
                        {
                            add(item);
                        }
                    });
                    dailyAdapter.upData(listHead);
                    setSize(0, dailyAdapters.get(0).getData().size());
                    setNum(0, num);
                }
                break;
        }
    }

    private DailyAdapter dailyAdapter;

    private void setAdapter() {
        //设置列间距
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(24, 24);
        rv.addItemDecoration(spaceItemDecoration);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The headline list uses adapter type 1 and the four sections use type 2.
        dailyAdapter = new DailyAdapter(this, 1);
        rv.setAdapter(dailyAdapter);
        List<AntiEpidemic.ItemHead> listHead = new ArrayList<>();
        dailyAdapter.upData(listHead);
        dailyAdapter.setOnItemClickItem(new DailyAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every headline click opens NoticeWarningActivity, whatever the position.
                startActivity(new Intent(DailyActivity.this, NoticeWarningActivity.class));

            }
        });

        // Adapters are added in loop order, so dailyAdapters.get(i) always belongs to rvs.get(i).
        for (int i = 0; i < 4; i++) {
            rvs.get(i).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            dailyAdapters.add(new DailyAdapter(this, 2));
            rvs.get(i).setAdapter(dailyAdapters.get(i));
            dailyAdapters.get(i).upData(new ArrayList());
        }
    }

    private ArrayList<DailyAdapter> dailyAdapters = new ArrayList<>();

    /**
     * The icon's rotation doubles as the section's state. At 0 the section hides and the icon
     * turns to 180; otherwise it shows and the icon returns to 0.
     */
    private void setRvVisibility(int i) {
        if (downs.get(i).getRotation() == 0) {
            rvs.get(i).setVisibility(View.GONE);
            downs.get(i).setRotation(180);
        } else {
            rvs.get(i).setVisibility(View.VISIBLE);
            downs.get(i).setRotation(0);
        }
    }

    /**
     * A zero count hides the badge; for example n = 1 shows "1".
     */
    private void setNum(int i, int n) {
        if (n == 0) {
            nums.get(i).setVisibility(View.GONE);

        } else {
            nums.get(i).setVisibility(View.VISIBLE);
            nums.get(i).setText(n + "");
        }
    }

    private void setSize(int i, int size) {

        // Shows "N items in total", for example "共1项".
        sizes.get(i).setText("共" + size + "项");
    }

    /**
     * Stays true for 200 ms after a tab is selected, so scroll events from the scrollTo call do
     * not reselect tabs.
     */
    private boolean isOnClick = false;
    private ArrayList<View> vs = new ArrayList<>();

    private int tabIndex = 0;
    /**
     * Set while the scroll listener selects a tab, so onTabSelected does not scroll back to that
     * section's top.
     */
    private boolean scrollviewFlag = false;

    private void initTab() {

        tabLayout.addTab(tabLayout.newTab().setText("疫情防控"));
        tabLayout.addTab(tabLayout.newTab().setText("硬件自检"));
        tabLayout.addTab(tabLayout.newTab().setText("经营管理"));
        tabLayout.addTab(tabLayout.newTab().setText("卫生健康"));


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isOnClick = true;
                // A tap scrolls to the section's top and collapses the app bar. Selection made by
                // scrolling only updates the flag.
                if (scrollviewFlag == false) {
                    change(tab.getPosition());
                    scrollView.scrollTo(0, rs.get(tab.getPosition()).getTop());
                    appbar.setExpanded(false, true);
                }
                scrollviewFlag = false;
                // The 200 ms delay covers the scroll events produced by the scrollTo above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isOnClick = false;
                    }
                }, 200);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isOnClick) {
                    return;
                }
                scrollviewFlag = true;
                tabIndex = tabLayout.getSelectedTabPosition();
                // Section i is active while scrollY lies in [top(i), top(i+1)). For example, with
                // tops 0, 500, 900 and 1400, scrollY 700 selects tab 1. Comparing with tabIndex
                // avoids reselecting the current tab.
                if (scrollY < rs.get(1).getTop()) {

                    if (tabIndex != 0) {
                        change(0);
                        tabLayout.getTabAt(0).select();

                    }
                } else if (scrollY >= rs.get(1).getTop() && scrollY < rs.get(2).getTop()) {
                    if (tabIndex != 1) {
                        change(1);
                        tabLayout.getTabAt(1).select();
                    }
                } else if (scrollY >= rs.get(2).getTop() && scrollY < rs.get(3).getTop()) {
                    if (tabIndex != 2) {
                        change(2);
                        tabLayout.getTabAt(2).select();
                    }
                } else if (scrollY >= rs.get(3).getTop()) {
                    if (tabIndex != 3) {
                        change(3);
                        tabLayout.getTabAt(3).select();
                    }
                }


                // Cleared after the checks, so a later tap by the user scrolls again.
                scrollviewFlag = false;
            }
        });

    }

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Bands are 80 and up, 60 to 79, and below 60. For example, 75 uses bg44 and daily_t_o.
     */
    private void bg(int score1) {
        if (score1 >= 80) {
            bg.setBackgroundResource(R.drawable.bg43);
            score.setBackgroundResource(R.mipmap.daily_t_b);
        } else if (score1 >= 60) {
            bg.setBackgroundResource(R.drawable.bg44);
            score.setBackgroundResource(R.mipmap.daily_t_o);

        } else {
            bg.setBackgroundResource(R.drawable.bg45);
            score.setBackgroundResource(R.mipmap.daily_t_r);
        }
        score.setText(score1 + "");
    }

    /**
     * Only the view at index i turns blue4; all the others are set to white.
     */
    private void change(int i) {

        for (int j = 0; j < vs.size(); j++) {
            if (i == j) {
                vs.get(j).setBackgroundColor(getResources().getColor(R.color.blue4));
            } else
                vs.get(j).setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

}
