/*
 * Hosts two order lists, OrderOnLineFragment and OrderUpLineFragment, in a pager, with a two-item
 * header whose active item has orange text and a visible marker view. Header taps and page swipes
 * both go through restBottom, which moves the pager and restyles the header, so the header matches
 * the page however it changed. The back button closes the activity.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.OrderFragmentPagerAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.OrderOnLineFragment;
import cn.selletia.heartsafetymerchant.fragment.merchant.OrderUpLineFragment;
import cn.selletia.heartsafetymerchant.widget.MyViewPager;

import java.util.ArrayList;

public class OrderActivity extends MyBaseActivity {
    @BindView(R.id.tv_online)
    TextView mTvOnline;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.view_online)
    View mViewOnline;
    @BindView(R.id.view_upline)
    View mViewUpline;
    @BindView(R.id.tv_upline)
    TextView mTvUpline;
    @BindView(R.id.viewpager_order)
    MyViewPager mViewpagerOrder;
    private OrderFragmentPagerAdapter mOrderFragmentPagerAdapter;
    private OrderOnLineFragment mOrderOnLineFragment;
    private OrderUpLineFragment mOrderUpLineFragment;

    /**
     * Page order is set by insertion: index 0 is online and index 1 is upline, matching the
     * positions restBottom handles.
     */
    private ArrayList<Fragment> mFrameLayoutList = new ArrayList<>();

    @Override
    public int getView() {

        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        mTextTitle.setText("我的订单");
        // Both fragments are created before initViewPager, which adds them to the list in this
        // order.
        mOrderOnLineFragment = new OrderOnLineFragment();
        mOrderUpLineFragment = new OrderUpLineFragment();

        initViewPager();


    }



    @OnClick({R.id.image_back, R.id.linear_online, R.id.linear_upline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:

                finish();
                break;
            // A header tap passes its page index; the page change it causes also calls restBottom,
            // which applies the same styling again.
            case R.id.linear_online:
                restBottom(0);
                break;
            case R.id.linear_upline:
                restBottom(1);
                break;
        }
    }

    /**
     * ViewPager的初始化
     */
    private void initViewPager() {
        mFrameLayoutList.add( mOrderOnLineFragment);
        mFrameLayoutList.add( mOrderUpLineFragment);


        mViewpagerOrder.setCanSlide(true);
        FragmentManager fm = getSupportFragmentManager();
        // The adapter receives the list itself, with both fragments already added.
        mOrderFragmentPagerAdapter = new OrderFragmentPagerAdapter(fm, mFrameLayoutList);
        mViewpagerOrder.setAdapter(mOrderFragmentPagerAdapter);
        mViewpagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the header in step when the user swipes instead of tapping.
                restBottom(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewpagerOrder.setOffscreenPageLimit(2);// 预先缓存两个pager fragment
    }



    /**
     * 还原底部标签和中间内容
     *
     * @param position
     */
    private void restBottom(int position) {
        // Positions other than 0 and 1 leave both the pager and the header unchanged.
        switch (position) {
            case 0:
                mViewpagerOrder.setCurrentItem(0);
                mTvOnline.setTextColor(getResources().getColor(R.color.color_orange));
                mViewOnline.setVisibility(View.VISIBLE);
                mTvUpline.setTextColor(getResources().getColor(R.color.black));
                mViewUpline.setVisibility(View.INVISIBLE);


                break;
            case 1:
                mViewpagerOrder.setCurrentItem(1);
                mTvOnline.setTextColor(getResources().getColor(R.color.black));
                mViewOnline.setVisibility(View.INVISIBLE);
                mTvUpline.setTextColor(getResources().getColor(R.color.color_orange));
                mViewUpline.setVisibility(View.VISIBLE);
                break;

        }
    }
}
