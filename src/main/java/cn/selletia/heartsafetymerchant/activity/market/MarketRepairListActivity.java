/*
 * Shows a paged, pull-to-refresh list of repair reports that can be switched between two tabs by
 * the isUnHandle flag. Each refresh or load-more asks the presenter for one page tagged with
 * request code 10. onRequestSuccess replaces the adapter contents on page 0, appends on later
 * pages, and stops paging when the server marks a page as last. Tapping a row opens the handling
 * screen with that record, and a RESULT_OK return reloads the list from page 0.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.RepairAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.check.RepairRecord;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报修记录
 */
public class MarketRepairListActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    XRecyclerView mRv;

    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_next)
    TextView tv_next;
    private MarketPresenter marketPresenter;
    private RepairAdapter repairAdapter;
    private Result1<RepairRecord> repairRecordResult1;
    /**
     * Zero-based page index shared by the loading listener and onRequestSuccess. onRefresh resets
     * it to 0 and onLoadMore increments it before requesting, so the response handler reads it to
     * decide between replacing and appending.
     */
    private int page = 0;
    /**
     * Selects which tab's reports are requested: true for the tv_finish tab, false for tv_next. It
     * is read on every request, so a tab switch only takes effect through the refresh that follows
     * it.
     */
    private boolean isUnHandle = true;

    @Override
    public int getView() {
        return R.layout.activity_market_repair_list;
    }

    @Override
    protected void initView() {
        title(true, "报修记录");
        // Stores the current time in milliseconds, as a string, under the key "epair" each time
        // the screen is created.
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "epair", System.currentTimeMillis() + "");
        marketPresenter = new MarketPresenter(MarketRepairListActivity.this);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 2);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(MarketRepairListActivity.this, LinearLayoutManager.VERTICAL, false));
        repairAdapter = new RepairAdapter(new ArrayList<>());
        mRv.setAdapter(repairAdapter);
        repairAdapter.setOnItemClickListener(new RepairAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // The clicked position indexes the adapter's backing list. Request code 1 is the
                // value onActivityResult checks before triggering a reload.
                startActivityForResult(new Intent(MarketRepairListActivity.this, MarketRepairHandleActivity.class).putExtra("record", (Serializable) repairAdapter.getStrings().get(postion)), 1);
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                // The trailing 10 is the request code that onRequestSuccess filters on; a response
                // under any other code is ignored there.
                marketPresenter.getRepairReport(MarketRepairListActivity.this, "", page + "", isUnHandle, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                page++;
                marketPresenter.getRepairReport(MarketRepairListActivity.this, "", page + "", isUnHandle, zProgressHUD, 10);
            }
        });
        // Runs onRefresh, so the first page loads through the same path as a manual pull-down.
        mRv.refresh();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            // Unchecked cast that relies on the presenter delivering a Result1 of RepairRecord for
            // code 10.
            repairRecordResult1 = (Result1<RepairRecord>) data;
            if (repairRecordResult1.success) {
                // An empty or null page clears the whole list only on a refresh, and stops
                // further paging.
                if (repairRecordResult1.result.content == null || repairRecordResult1.result.content.size() == 0) {
                    if (page == 0) {
                        repairAdapter.refresh(new ArrayList<>());
                    }
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                } else {
                    if (page == 0) {
                        mRv.refreshComplete();
                        repairAdapter.refresh(repairRecordResult1.result.content);
                    } else {
                        mRv.loadMoreComplete();
                        repairAdapter.add(repairRecordResult1.result.content);
                    }
                }
                // Checked after either branch, so a final page with items still shows them before
                // paging is switched off. For example, a page 2 response with 10 records and
                // last=true appends them and then disables load-more.
                if (repairRecordResult1.result.last) {
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                }
            }
        }
    }

    @OnClick({R.id.tv_finish, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // Ignored when this tab is already active, which avoids a redundant reload.
                // Otherwise the highlight colours are swapped and the list reloads from page 0 via
                // refresh.
                if (!isUnHandle) {
                    isUnHandle = true;
                    tv_finish.setTextColor(getResources().getColor(R.color.white));
                    tv_finish.setBackgroundColor(getResources().getColor(R.color.blue4));
                    tv_next.setTextColor(getResources().getColor(R.color.text1));
                    tv_next.setBackgroundColor(getResources().getColor(R.color.white));
                    mRv.refresh();
                }
                break;
            case R.id.tv_next:
                if (isUnHandle) {
                    isUnHandle = false;
                    tv_next.setTextColor(getResources().getColor(R.color.white));
                    tv_next.setBackgroundColor(getResources().getColor(R.color.blue4));
                    tv_finish.setTextColor(getResources().getColor(R.color.text1));
                    tv_finish.setBackgroundColor(getResources().getColor(R.color.white));
                    mRv.refresh();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://刷新
                    mRv.refresh();
                    break;
            }
        }
    }
}
