/*
 * Hosts the courier's two order lists in a ViewPager tied to a TabLayout. initView builds the
 * pager adapter and publishes this fragment through a static field, so the child pages can reach
 * the adapter and call setPageTitle with their counts. The fragment also answers the
 * dial-permission request from the list rows with a toast.
 */
package cn.selletia.heartsafetymerchant.fragment.courier;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseFragment;
import cn.selletia.heartsafetymerchant.utils.MyToast;

/**
 * 配送员订单：待取货、配送中两页，页标题带各自的单数
 */
public class CourierOrderFragment extends MyBaseFragment {
    @BindView(R.id.toolbar_tl_tab)
    TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager_order)
    ViewPager mViewpagerOrder;

    /**
     * 两个订单页用它改页标题；视图建好后才有值
     */
    private static CourierOrderFragment instance = null;
    /**
     * Created in initView and null before then; the child pages change tab texts through it.
     */
    public OrderPagerAdapter adapter;

    public static CourierOrderFragment getInstance() {
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courier_order;
    }

    @Override
    protected void initView() {
        instance = this;
        // The child fragment manager keeps the two pages inside this fragment, so they are saved
        // and restored with it rather than with the activity.
        adapter = new OrderPagerAdapter(getChildFragmentManager());
        mViewpagerOrder.setAdapter(adapter);
        // setupWithViewPager takes the tab texts from getPageTitle and rebuilds the tabs when the
        // adapter reports a change, which is how setPageTitle becomes visible.
        mToolbarTlTab.setupWithViewPager(mViewpagerOrder);
    }

    /**
     * 拨号权限（请求码 1）由列表行申请；授权后再点一次电话即可拨出
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; any other code passes through with no message.
        if (requestCode == 1) {
            // An empty grantResults means the request was cancelled, and that case is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MyToast.showShort(getActivity(), "已开启拨号权限，请再次点击电话");
            } else {
                MyToast.showShort(getActivity(), "请开启拨号权限");
            }
        }
    }

    public class OrderPagerAdapter extends FragmentPagerAdapter {
        /**
         * A per-adapter array that setPageTitle changes in place; its length fixes the page count
         * at two.
         */
        private final String[] titles = {"待取货", "配送中"};

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 gives the delivery page. FragmentPagerAdapter calls this
            // only when it holds no fragment for the position, so swiping does not recreate the
            // pages.
            return position == 0 ? TakeGoodsOrderFragment.newInstance("", "") : DeliveryOrderFragment.newInstance("", "");
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        public void setPageTitle(int position, String title) {
            // position must be 0 or 1, or the write throws ArrayIndexOutOfBoundsException.
            titles[position] = title;
            notifyDataSetChanged();
        }
    }
}
