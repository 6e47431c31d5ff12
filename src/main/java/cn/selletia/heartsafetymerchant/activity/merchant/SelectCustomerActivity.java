/*
 * Lets the user pick one customer from a searchable list loaded from the server, and returns that
 * customer to the screen that launched it. initView wires the search box, list, adapter and
 * loading listener. Each refresh resets page to 0 and asks CustomerManagementPresenter for
 * customers matching the current name. The answer arrives in onRequestDataSuccess under tag 10,
 * where RecyclerViewUtils fills the list. Tapping a row checks it and enables the confirm button,
 * which sends the checked CustomerBean back. The add-new button opens the customer editor for a
 * result, and a successful return reloads the list.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.SelectCustomerAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CustomerManagementPresenter;
import cn.selletia.heartsafetymerchant.presenter.merchant.SupplierPresenter;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.FindEditText;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * describe:选择客户
 */
public class SelectCustomerActivity extends MyBaseActivity {
    @BindView(R.id.et_find)
    FindEditText mEtFind;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;
    /**
     * Not bound by ButterKnife; initView assigns it from mNoRv.rv, so it is null until then. The
     * search and loading listeners only use it after that assignment.
     */
    public com.jcodecraeer.xrecyclerview.XRecyclerView mRv;
    @BindView(R.id.rightbutton)
    TextView mRightbutton;
    private SelectCustomerAdapter selectCustomerAdapter;
    /**
     * Zero-based page index; onRefresh sets it back to 0 before each query.
     */
    private int page;
    /**
     * Search text sent with every refresh; it changes only when the keyboard's search action
     * fires.
     */
    private String name = "";
    private SupplierPresenter supplierPresenter = new SupplierPresenter(this);
    private CustomerManagementPresenter customerManagementPresenter = new CustomerManagementPresenter(this);
    /**
     * Overwritten in initView by the intent extra, which may be absent and so null; the check
     * before setPkey covers that case.
     */
    private CustomerBean customerBean = new CustomerBean();

    @Override
    public int getView() {
        return R.layout.activity_select_supplier;
    }

    @Override
    protected void initView() {
        title(true, "选择客户");
        customerBean = (CustomerBean) getIntent().getSerializableExtra("customerBean");
        mEtFind.setHint("请输入客户名称进行搜索");
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView view, int actionId, KeyEvent event, String content) {
                // Only the search action triggers a query; other editor actions are ignored. The
                // typed text becomes name, and refresh reruns the query from page 0.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(SelectCustomerActivity.this);
                    name = content;
                    mRv.refresh();
                }
            }
        });
        // Kept disabled until a row is checked, because the confirm click reads the adapter's
        // checked index straight into get().
        add.setEnabled(false);
        // Must be set before the first refresh below and before any search can call mRv.refresh().
        mRv = mNoRv.rv;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectCustomerAdapter = new SelectCustomerAdapter(new ArrayList<CustomerBean>() {
        });
        mRv.setAdapter(selectCustomerAdapter);
        selectCustomerAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                selectCustomerAdapter.setCheck(position);
                isOk();
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mNoRv.completeData();
                // The 10 passed last is the tag that onRequestDataSuccess matches to recognise
                // this reply.
                customerManagementPresenter.customerQuery(SelectCustomerActivity.this, name, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                page++;
            }
        });
        // Runs onRefresh through the listener set above, which is why the listener is registered
        // first.
        mRv.refresh();//首次加载
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无客户");
        // Pre-checks the previously chosen customer by its pkey; this is skipped when the caller
        // passed none or an empty key.
        if (customerBean != null && !StringUtil.isEmpty(customerBean.pkey))
            selectCustomerAdapter.setPkey(customerBean.pkey);
        mRightbutton.setVisibility(View.VISIBLE);
        mRightbutton.setTextColor(getResources().getColor(R.color.black));
        mRightbutton.setText("新增");
    }

    @OnClick({R.id.add, R.id.rightbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                Intent intent = getIntent();
                // Reuses the launching intent, so the caller's own extras come back together with
                // the chosen bean under the same "customerBean" key.
                intent.putExtra("customerBean", ((CustomerBean) selectCustomerAdapter.getmDataList().get(selectCustomerAdapter.getCheck())));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rightbutton:
                Intent intent1 = new Intent(this, CustomerManagementAddEditActivity.class);
                intent1.putExtra("isAdd", true);
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent1, 1);
                break;
        }
    }

    /**
     * Only ever enables the button, so once any row has been checked it stays enabled for the rest
     * of the screen's life.
     */
    private void isOk() {
        if (selectCustomerAdapter.getCheck() > -1) {
            add.setEnabled(true);
        }
    }

    @Override
    public void onRequestDataSuccess(int flag, Object result) {
        if (flag == 10) {
            ResultPage<CustomerBean> customerBeanResultPage = (ResultPage<CustomerBean>) result;
            // Hands the page and the current page index to RecyclerViewUtils, which fills mNoRv
            // and the adapter.
            RecyclerViewUtils.setPageDate(customerBeanResultPage, mNoRv, selectCustomerAdapter, page);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor reports RESULT_OK for request 1; cancelled edits leave the
        // list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                mRv.refresh();
            }
        }
    }
}
