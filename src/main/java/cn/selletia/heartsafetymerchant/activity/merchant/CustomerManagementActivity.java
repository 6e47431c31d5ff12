/*
 * Lists the merchant's customers in a paged, searchable list and leads to the detail, add and dial
 * actions. initView wires the search box, the recycler view and its refresh and load-more
 * listener, then starts the first refresh. Each refresh or load-more calls customerQuery with the
 * current keyword and page, and the reply reaches onRequestDataSuccess under tag 10. The add and
 * detail screens are both started with request code CODE, and a RESULT_OK from either reruns the
 * refresh so the list shows the change. Dialing keeps the tapped number in mobile so it can be
 * retried once the phone permission is granted.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.CustomerManagementAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CustomerManagementPresenter;
import cn.selletia.heartsafetymerchant.presenter.merchant.SupplierPresenter;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.FindEditText;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 客户管理
 */

public class CustomerManagementActivity extends MyBaseActivity {
    @BindView(R.id.et_find)
    FindEditText mEtFind;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;
    /**
     * Inner list of mNoRv, assigned in initView; every refresh and paging call goes through it.
     */
    public XRecyclerView mRv;
    private CustomerManagementAdapter customerManagementAdapter;
    /**
     * name is the search keyword sent with every query and stays empty until a search is
     * submitted; mobile holds the last tapped number for the permission callback.
     */
    private String name = "", mobile = "";
    /**
     * Zero-based page index: set to 0 on refresh and raised by one on each load-more, so the third
     * load-more after a refresh asks for page 3.
     */
    private int page;
    private SupplierPresenter supplierPresenter = new SupplierPresenter(this);
    private CustomerManagementPresenter customerManagementPresenter = new CustomerManagementPresenter(this);
    /**
     * Request code shared by the add and detail screens; onActivityResult reacts only to this
     * value.
     */
    private final int CODE = 1;

    @Override
    public int getView() {
        return R.layout.activity_customer_management;
    }

    @Override
    protected void initView() {
        title(true, "客户管理");
        mEtFind.setHint("请输入关键字进行搜索");
        add.setText("新增");
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String text) {
                // Only the search action submits. The keyword replaces name, and the refresh
                // resets paging, so results start again at page 0.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(CustomerManagementActivity.this);
                    name = text;
                    mRv.refresh();
                }
            }
        });
        //初始化RecyclerView
        mRv = mNoRv.rv;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        customerManagementAdapter = new CustomerManagementAdapter(new ArrayList<>());
        mRv.setAdapter(customerManagementAdapter);
        customerManagementAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                CustomerBean customerBean = (CustomerBean) customerManagementAdapter.getmDataList().get(position);
                Intent intent = new Intent(CustomerManagementActivity.this, CustomerManagementDetailsActivity.class);
                // Only the key is passed; the detail screen loads the full record itself.
                intent.putExtra("pkey", customerBean.pkey);
                startActivityForResult(intent, CODE);
            }
        });
        customerManagementAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int position) {
                // Kept in a field rather than a local so onRequestPermissionsResult can dial the
                // same number after permission is granted.
                mobile = ((CustomerBean) customerManagementAdapter.getmDataList().get(position)).mobile;
                call(mobile);
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                page = 0;
                mNoRv.completeData();
                // The trailing 10 matches the case handled in onRequestDataSuccess. Every request
                // carries the current name, so paging after a search stays filtered.
                customerManagementPresenter.customerQuery(CustomerManagementActivity.this, name, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                page++;
                customerManagementPresenter.customerQuery(CustomerManagementActivity.this, name, page, zProgressHUD, 10);
            }
        });
        // Initial load through onRefresh, with page 0 and an empty keyword.
        mRv.refresh();
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无客户");
    }

    @OnClick({R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                Intent intent = new Intent(this, CustomerManagementAddEditActivity.class);
                intent.putExtra("isAdd", true);
                startActivityForResult(intent, CODE);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int what, Object object) {
        switch (what) {
            case 10:
                ResultPage<CustomerBean> supplierGetResultPage = (ResultPage<CustomerBean>) object;
                RecyclerViewUtils.setPageDate(supplierGetResultPage, mNoRv, customerManagementAdapter, page);
                // Html.fromHtml shows the count in a darker font than its label; for 37 customers,
                // 37 is drawn in #333333 after the label.
                num.setText(Html.fromHtml("客户总数 <font color='#333333'>" + supplierGetResultPage.result.totalElements + "</font>"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child screens set RESULT_OK only after a successful save, edit or delete, so backing
        // out without changes leaves the list alone.
        if (resultCode == RESULT_OK && requestCode == CODE) {
            mRv.refresh();
        }
    }

    /**
     * 打电话
     */
    public void call(String tel) {
        // Runtime permission checks exist from API 23 on; older versions grant manifest
        // permissions at install and dial directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) //6.0才用动态权限
        {
            // 检查是否获得了权限
            if (ContextCompat.checkSelfPermission(CustomerManagementActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // 没有获得权限，申请权限
                ActivityCompat.requestPermissions(CustomerManagementActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);

            } else {
                // 拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(intent);
            }
        } else {
            // 拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // requestCode即所声明的权限获取码，在requestPermissions时传入
            case 1:
                // The result array is empty when the request is cancelled, so its length is
                // checked before the first entry is read. On a grant, call(mobile) runs again and
                // now takes the dial branch; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 获取到权限
                    call(mobile);
                }
                break;
        }
    }
}
