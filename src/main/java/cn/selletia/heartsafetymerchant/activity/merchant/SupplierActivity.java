/*
 * Supplier management screen with two tabs, 自建 and 平台, each a SupplierFragment created with
 * argument "1" or "2". The pager adapter builds the fragments through a listener and keeps them in
 * fields. onRestart forwards to the first fragment through that field. Activity results are handed
 * to the fragment whose FragmentManager index equals the current page.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.FragmentAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.SupplierAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.SupplierFragment;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.SupplierPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商管理活动
 */
public class SupplierActivity extends MyBaseActivity {


    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.toolbar_tl_tab)
    TabLayout mToolbarTlTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentAdapter adapter;
 private SupplierAdapter supplierAdapter;
    private List<SupplierBean.Data> supplierList = new ArrayList<>();
    private SupplierPresenter supplierPresenter;

    private SupplierFragment supplierFragment1;
    private SupplierFragment supplierFragment2;


    @Override
    public int getView() {
        return R.layout.activity_supplier;
    }

    @Override
    protected void initView() {
        mTextTitle.setText("供应商管理");
        setTab();


    }


    @Override
    public void initData() {
    }


    private void setTab() {
        // A limit of 3 exceeds the two pages, so both fragments stay alive and the cached fields
        // stay valid.
        viewpager.setOffscreenPageLimit(3);
        if (viewpager != null) {
            setupViewPager(viewpager);
        }
        mToolbarTlTab.setupWithViewPager(viewpager);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // The listener creates each fragment on first request and caches it; positions other than
        // 0 and 1 return null.
        adapter = new FragmentAdapter(getSupportFragmentManager(), new FragmentAdapter.FragmentListener() {
            @Override
            public Fragment listener(int position) {
                if (position == 0) {
                    if (supplierFragment1 == null) {
                        new SupplierFragment();
                        supplierFragment1 = SupplierFragment.newInstance("1", "", "");
                    }
                    return supplierFragment1;
                } else if (position == 1) {
                    if (supplierFragment2 == null) {
                        new SupplierFragment();
                        supplierFragment2 = SupplierFragment.newInstance("2", "", "");
                    }
                    return supplierFragment2;
                }
                return null;
            }
        }) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // After recreation the pager reuses restored fragments without calling the
                // listener, so the cached fields are taken from the instances actually shown.
                if (position == 0)
                    supplierFragment1 = (SupplierFragment) item;
                else if (position == 1)
                    supplierFragment2 = (SupplierFragment) item;
                return item;
            }
        };
        // Titles are added after the adapter is built and before it is attached to the pager.
        adapter.addFragment("自建");
        adapter.addFragment("平台");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the first tab is told about the restart; this assumes supplierFragment1 has already
        // been created by the pager.
        supplierFragment1.onRestart();
    }

    @OnClick({R.id.image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
        }

        @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current page index is used as an index into the FragmentManager list, which picks
        // the right fragment only while that list holds the pager fragments in page order.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            final List<Fragment> fragments = getSupportFragmentManager().getFragments();
            fragments.get(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
