/*
 * Lists commodity prices from the market presenter and filters them locally by name. It opens the
 * add/edit screen and shows the daily sync status. Request code 10 loads the list and code 30
 * reads the sync status; both replies arrive in onRequestSuccess. Code 30 replies go to
 * setSynchronization, which sets the sync icon and syncType. The icon's click handler uses
 * syncType to choose a toast, a confirm dialog or a link to the records. While a sync is running,
 * mHandler polls the status again every 60 seconds until a reply other than -1 stops it.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.CommodityPriceAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.CommodityPrice;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.FindEditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

public class CommodityPriceListActivity extends MyBaseActivity {
    @BindView(R.id.et_find)
    FindEditText mEtFind;
    @BindView(R.id.rv)
    XRecyclerView mRv;
    @BindView(R.id.synchronization)
    ImageView synchronization;
    private String name = "";
    private int page = 0;
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private CommodityPriceAdapter commodityPriceAdapter;
    /**
     * commodityPricesAll keeps the last full server list. commodityPricesFind holds the subset the
     * adapter shows, and item click positions index into it.
     */
    private ArrayList<CommodityPrice> commodityPricesAll = new ArrayList<>();
    private ArrayList<CommodityPrice> commodityPricesFind = new ArrayList<>();
    /**
     * True only after the user confirms a sync; it is passed to goodsPriceSync and makes a -1
     * reply show the waiting toast.
     */
    private boolean sync = false;
    /**
     * Last status from setSynchronization: -1 syncing, 0 not synced, 1 synced today; it starts at
     * 0 until the first reply.
     */
    private int syncType = 0;
    /**
     * isFirst and isResult each block the "already synced" dialog for one status reply: the first
     * reply after opening, and the first after returning from the edit screen.
     */
    private boolean isFirst = true;
    private boolean isResult = false;

    @Override
    public int getView() {
        return R.layout.activity_commodity_price;
    }

    @Override
    protected void initView() {
        title(true, "重要商品采价");
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String string) {
                // Only the search action filters. The match is a substring test on goodsName, so
                // an empty string keeps every item, and searching "rice" keeps "brown rice".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(CommodityPriceListActivity.this);
                    name = string;
                    commodityPricesFind.clear();
                    for (CommodityPrice commodityPrice : commodityPricesAll) {
                        if (commodityPrice.goodsName.contains(string)) {
                            commodityPricesFind.add(commodityPrice);

                        }
                    }
                    // The adapter is given the filtered list, which keeps its positions in step
                    // with commodityPricesFind for the click handler below.
                    commodityPriceAdapter.refresh(commodityPricesFind);
                }
            }
        });
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commodityPriceAdapter = new CommodityPriceAdapter(new ArrayList<CommodityPrice>());
        mRv.setAdapter(commodityPriceAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Each refresh reloads the whole list under request code 10; onLoadMore is empty
                // because setNoMore(true) follows every load.
                page = 0;
                marketPresenter.goodsPriceListByGoodsPrice(CommodityPriceListActivity.this, false, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {

            }
        });
        commodityPriceAdapter.setOnItemClickListener(new CommodityPriceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent = new Intent(CommodityPriceListActivity.this, CommodityPriceAddEditActivity.class);
                intent.putExtra("type", "2");
                // The position indexes commodityPricesFind, not commodityPricesAll, because that
                // is the list the adapter last showed.
                intent.putExtra("CommodityPrice", (Serializable) commodityPricesFind.get(postion));
                startActivityForResult(intent, 1);
            }
        });
        // refresh() fires onRefresh to load the list; the status query runs with sync false, so it
        // only reads the status.
        mRv.refresh();
        marketPresenter.goodsPriceSync(this, sync, zProgressHUD, 30);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                ResultList1<CommodityPrice> commodityPrices = (ResultList1<CommodityPrice>) data;
                if (commodityPrices.success) {
                    // Both lists are replaced on success, so a reload drops any active search
                    // filter and the shown list equals the full list again.
                    commodityPricesAll.clear();
                    commodityPricesFind.clear();
                    if (commodityPrices.result == null || commodityPrices.result.size() == 0) {
                        commodityPriceAdapter.refresh(new ArrayList<CommodityPrice>());
                    } else {
                        mRv.refreshComplete();
                        commodityPriceAdapter.refresh(commodityPrices.result);
                        commodityPricesAll.addAll(commodityPrices.result);
                        commodityPricesFind.addAll(commodityPrices.result);
                    }
                }
                // The refresh spinner stops even when the reply failed, and "no more" stays set
                // since there is no paging.
                mRv.refreshComplete();
                mRv.setNoMore(true);
                break;
            case 20:
                Result1<Boolean> result = (Result1<Boolean>) data;
                // A reply of false hides the sync icon; true or a failed reply leaves it
                // unchanged.
                if (result.success && !result.result) {
                    synchronization.setVisibility(View.INVISIBLE);
                }
                break;
            case 30:
                Result1<Integer> result1 = (Result1<Integer>) data;
                // Any pending poll is removed before a status reply is handled, so at most one
                // delayed poll is queued; a -1 reply queues it again.
                mHandler.removeMessages(1);
                if (result1.success) {
                    setSynchronization(result1.result);
                }
                break;
        }
    }

    @OnClick({R.id.add, R.id.screen, R.id.synchronization})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.screen:
                Intent intent = new Intent(this, CommodityPriceRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.add:
                Intent intent1 = new Intent(this, CommodityPriceAddEditActivity.class);
                intent1.putExtra("type", "1");
                startActivityForResult(intent1, 1);
                break;
            case R.id.synchronization:
                getSynchronization();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both use request code 1, so saving either one reloads the list. isResult
        // then blocks the "already synced" dialog for this status check.
        if (resultCode == RESULT_OK && requestCode == 1) {
            mRv.refresh();
            sync = false;
            isResult = true;
            marketPresenter.goodsPriceSync(CommodityPriceListActivity.this, sync, zProgressHUD, 30);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending poll is dropped so the handler does not call the presenter after the screen
        // is gone.
        mHandler.removeMessages(1);
    }

    /**
     * Every message to this handler re-reads the status with sync false. setSynchronization uses
     * it as the 60-second poll while a sync is running.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sync = false;
            marketPresenter.goodsPriceSync(CommodityPriceListActivity.this, sync, zProgressHUD, 30);

        }
    };

    /**
     * -1 同步中
     * 0  未同步
     * 1  今日已同步
     *
     * @param result
     */
    private void setSynchronization(int result) {
        // Example: the user confirms a sync, so sync is true, and the reply is -1. The icon
        // changes, the toast shows and a poll is queued for 60000 ms. The poll sends sync false
        // and gets 1, and the dialog appears because isFirst and isResult are both false by then.
        switch (result) {
            case -1:
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization2));
                mHandler.sendEmptyMessageDelayed(1, 60000);
                if (sync) {
                    MyToast.showLong(UIUtils.getContext(), "数据同步中，请等待", true, true);
                }
                syncType = -1;
                break;
            case 0:
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization1));
                syncType = 0;
                break;
            case 1:
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization3));
                if (!isFirst && !isResult) {
                    MyDialog.Dialog_Two(CommodityPriceListActivity.this, "今日数据已同步！", new MyDialog.OnDialog() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(CommodityPriceListActivity.this, CommodityPriceRecordActivity.class);
                            startActivity(intent);
                        }
                    }, R.color.blue4, "查看");
                }
                syncType = 1;
                break;
        }
        // Both flags reset after every reply, even an unknown status value that leaves syncType
        // unchanged, so each flag blocks at most one dialog.
        isFirst = false;
        isResult = false;
    }

    private void getSynchronization() {
        // syncType reflects the last status reply, so before the first reply a tap acts as "not
        // synced" (0).
        switch (syncType) {
            case -1://数据同步中，请等待
                MyToast.showLong(UIUtils.getContext(), "数据同步中，请等待", true, true);
                break;
            case 0://同步数据至第三方平台 采价每日仅能提交一次
                MyDialog.Dialog_Two(CommodityPriceListActivity.this, "采价每日仅能提交一次，\n是否确认同步至第三方平台？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // Setting sync true before the request turns this status call into a sync
                        // request and allows the waiting toast on a -1 reply.
                        sync = true;
                        marketPresenter.goodsPriceSync(CommodityPriceListActivity.this, sync, zProgressHUD, 30);
                    }
                }, R.color.blue4);
                break;
            case 1://查看详情数据记录
                MyDialog.Dialog_Two(CommodityPriceListActivity.this, "今日数据已同步！", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(CommodityPriceListActivity.this, CommodityPriceRecordActivity.class);
                        startActivity(intent);
                    }
                }, R.color.blue4, "查看");
                break;
        }
    }
}
