/*
 * Lets the user pick one supplier from a searchable list and returns it to the launching screen as
 * a SupplierBean.VendorInfo. Each refresh asks ReservationPresenter for the vendor list filtered
 * by the current name, tagged 10. onRequestDataSuccess loads the whole reply into the adapter at
 * once and marks the list as having no more pages. A row tap stores the checked index, and isOk
 * keeps the confirm button enabled only while that index falls inside the current list. The add
 * button opens SupplierAddActivity for a result, and a successful return reloads.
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
import cn.selletia.heartsafetymerchant.adapter.merchant.SelectSupplierAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.ReservationPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.FindEditText;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * describe:选择供应商
 */
public class SelectSupplierActivity extends MyBaseActivity {
    @BindView(R.id.et_find)
    FindEditText mEtFind;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;
    /**
     * Assigned from mNoRv.rv in initView; the search and loading listeners depend on it being set
     * first.
     */
    public com.jcodecraeer.xrecyclerview.XRecyclerView mRv;
    @BindView(R.id.rightbutton)
    TextView mRightbutton;
    private SelectSupplierAdapter selectSupplierAdapter;
    /**
     * Advanced by load-more but never sent with the request, so the supplier query is always a
     * single fetch.
     */
    private int page;
    private String name = "";
    private ReservationPresenter reservationPresenter = new ReservationPresenter(this);
    /**
     * Previously chosen vendor from the intent; it is null when the caller passed none, and the
     * setPkey guard checks for that.
     */
    private SupplierBean.VendorInfo vendorInfo = null;

    @Override
    public int getView() {
        return R.layout.activity_select_supplier;
    }

    @Override
    protected void initView() {
        title(true, "选择供应商");
        vendorInfo = (SupplierBean.VendorInfo) getIntent().getSerializableExtra("vendorInfo");
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView view, int actionId, KeyEvent event, String content) {
                // Only the keyboard search action updates name and reloads; the list is refetched
                // from the start.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(SelectSupplierActivity.this);
                    name = content;
                    mRv.refresh();
                }
            }
        });
        // Starts disabled because confirm indexes the data list with the checked position.
        add.setEnabled(false);
        mRv = mNoRv.rv;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectSupplierAdapter = new SelectSupplierAdapter(new ArrayList<SupplierBean.VendorInfo>() {
        });
        mRv.setAdapter(selectSupplierAdapter);
        selectSupplierAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                selectSupplierAdapter.setCheck(position);
                isOk();
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mNoRv.completeData();
                // The list constant picks the vendor list; name filters it, and 10 tags the reply
                // for onRequestDataSuccess.
                reservationPresenter.getSupplierList(SelectSupplierActivity.this, Constants.LISTVENDOR, name
                        , zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                page++;
            }
        });
        // Triggers onRefresh via the listener registered just above, giving the first load.
        mRv.refresh();//首次加载
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无供应商");
        // Pre-checks the earlier vendor by vendorPkey when it is present and non-empty.
        if (vendorInfo != null && !StringUtil.isEmpty(vendorInfo.vendorPkey))
            selectSupplierAdapter.setPkey(vendorInfo.vendorPkey);
        mRightbutton.setVisibility(View.VISIBLE);
        mRightbutton.setTextColor(getResources().getColor(R.color.black));
        mRightbutton.setText("新增");
    }

    @OnClick({R.id.add, R.id.rightbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                Intent intent = getIntent();
                // Puts the checked vendor back into the launching intent under the same
                // "vendorInfo" key the caller used.
                intent.putExtra("vendorInfo", ((SupplierBean.VendorInfo) selectSupplierAdapter.getmDataList().get(selectSupplierAdapter.getCheck())));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rightbutton:
                Intent intent1 = new Intent(this, SupplierAddActivity.class);
                // Type 1 goes to SupplierAddActivity; request code 1 triggers a reload in
                // onActivityResult.
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 1);
                break;
        }
    }

    /**
     * Enables confirm only when the checked index is a valid list position and disables it
     * otherwise. For example, if a reload shrinks the list to 2 rows while index 3 is still
     * checked, 3 < 2 fails and the button is disabled.
     */
    private void isOk() {
        add.setEnabled(selectSupplierAdapter.getCheck() > -1
                && selectSupplierAdapter.getCheck() < selectSupplierAdapter.getmDataList().size());
    }

    @Override
    public void onRequestDataSuccess(int flag, Object result) {
        if (flag == 10) {
            SupplierBean supplierBean = (SupplierBean) result;
            if (supplierBean.success) {
                // A null or empty list is swapped for an empty one, so the adapter never receives
                // null and the no-data view is shown.
                if (supplierBean.mData == null || supplierBean.mData.size() == 0) {
                    selectSupplierAdapter.upData(new ArrayList<SupplierBean.VendorInfo>());
                    mNoRv.noData();
                } else {
                    selectSupplierAdapter.upData((ArrayList) supplierBean.mData);
                }
                mRv.refreshComplete();
                mRv.loadMoreComplete();
                // The whole result arrives in one reply, so both refresh and load-more are closed
                // and paging is switched off.
                mRv.setNoMore(true);
            }
            // Runs even when success is false, so the button state is rechecked against whatever
            // the adapter now holds.
            isOk();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Reloads only after the add screen returns RESULT_OK for request 1.
                mRv.refresh();
            }
        }
    }
}
