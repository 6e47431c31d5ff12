/*
 * Shows the paged stock movement records for one inventory item, which arrives in the intent extra
 * "inventoryBean". initView builds the list and a loading listener: refresh resets the page to 0
 * and load-more advances it, and both ask the presenter for that item's records with request code
 * 10. onRequestDataSuccess takes the page that comes back under code 10 and hands it, with the
 * current page number, to RecyclerViewUtils.setPageDate, which fills the adapter. The header shows
 * the item's name, unit and spec.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityInventoryFlowAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.InventoryBean;
import cn.selletia.heartsafetymerchant.model.merchant.InventoryRecordBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CommodityInventoryPresenter;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存流水
 */

public class CommodityInventoryFlowActivity extends MyBaseActivity {
    /**
     * Starts with an empty list and receives rows only through RecyclerViewUtils.setPageDate.
     */
    private CommodityInventoryFlowAdapter commodityInventoryAdapter;
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;
    /**
     * Inner XRecyclerView of the NoDataXRecyclerView wrapper, assigned in initView; the refresh
     * and load-more callbacks come from it.
     */
    public XRecyclerView mRv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.text)
    TextView text;
    /**
     * Zero-based page index shared by the loading listener and onRequestDataSuccess; after one
     * refresh and two load-mores it is 2 when the third result arrives.
     */
    private int page;
    private boolean ascending = false;
    private CommodityInventoryPresenter commodityInventoryPresenter = new CommodityInventoryPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_commodity_inventory_flow;
    }

    @Override
    protected void initView() {
        title(true, "库存流水");
        // The extra must be present: the listeners and header lines below dereference
        // inventoryBean, so a missing extra fails on first use.
        InventoryBean inventoryBean = (InventoryBean) getIntent().getSerializableExtra("inventoryBean");
        mRv = mNoRv.rv;
        mRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        List<InventoryRecordBean> inventoryRecordBeanList = new ArrayList<InventoryRecordBean>() {
        };
        commodityInventoryAdapter = new CommodityInventoryFlowAdapter(inventoryRecordBeanList);
        mRv.setAdapter(commodityInventoryAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before querying so the refreshed result is handed to setPageDate with page
                // 0.
                page = 0;
                mNoRv.completeData();
                // The numeric pkey is turned into a string id by concatenating it with ""; the
                // trailing 10 is the request code checked in onRequestDataSuccess.
                commodityInventoryPresenter.inventoryGoodsRecordQuery(CommodityInventoryFlowActivity.this, inventoryBean.pkey + "", page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the query, so after the first page (0) the next request asks
                // for page 1.
                page++;
                commodityInventoryPresenter.inventoryGoodsRecordQuery(CommodityInventoryFlowActivity.this, inventoryBean.pkey + "", page, zProgressHUD, 10);
            }
        });
        // Triggers onRefresh, so the first page loads as soon as the screen opens.
        mRv.refresh();
        mNoRv.setPic(R.mipmap.nodata4);
        mNoRv.setText("暂无商品");
        // Unit and spec share one line, each passed through StringUtil.setIsEmpty before display.
        text.setText("单位：" + StringUtil.setIsEmpty(inventoryBean.info.uomName) + " " + "规格：" + StringUtil.setIsEmpty(inventoryBean.info.space));
        name.setText(inventoryBean.info.name); //商品名称
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object o) {
        if (requestCode == 10) {
            ResultPage<InventoryRecordBean> resultPage = (ResultPage<InventoryRecordBean>) o;
            // The page field is read when the result arrives, which lets the helper tell a first
            // page from a later one.
            RecyclerViewUtils.setPageDate(resultPage, mNoRv, commodityInventoryAdapter, page);
        }
    }
}
