/*
 * Pages through price warnings. initData wires a type-3 DataAdapter and XRecyclerView callbacks,
 * then starts a refresh. Each callback queries the current page as code 10. onRequestDataSuccess
 * replaces the list for page 0, appends for later pages, stops the loaders, and marks no-more once
 * the server reports the last page.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.PriceWarning;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 价格预警：价格偏高、偏低的商品，按页列出（DataAdapter 第 3 种行，偏高红色、偏低绿色）。
 */
public class PriceWarningActivity extends MyBaseActivity {
    @BindView(R.id.recycler1)
    NoDataXRecyclerView mRv;

    @Override
    public int getView() {
        return R.layout.activity_price_warning;
    }

    /**
     * Zero-based page index; reset to 0 on refresh and incremented before each load-more, so it
     * always names the page just requested.
     */
    private int page = 0;
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private DataAdapter<PriceWarning.PriceWarningContent> dataAdapter;

    @Override
    protected void initView() {
        title(true, "价格预警");
    }

    @Override
    public void initData() {
        // Starts empty; the first reply fills it through upData.
        dataAdapter = new DataAdapter<>(this, new ArrayList<PriceWarning.PriceWarningContent>(), 3);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 2);
        mRv.rv.addItemDecoration(spaceItemDecoration);
        mRv.rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.rv.setAdapter(dataAdapter);
        mRv.rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before the query: the reply replaces the list when page is 0.
                page = 0;
                mRv.completeData();
                marketPresenter.pricewarningQuery(PriceWarningActivity.this, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; for example, after pages 0 and 1 have loaded,
                // the next load-more asks for page 2.
                page++;
                marketPresenter.pricewarningQuery(PriceWarningActivity.this, page, zProgressHUD, 10);
            }
        });
        // Starts the first load through onRefresh, which resets page and sends the query.
        mRv.rv.refresh();
        mRv.setPic(R.mipmap.nodata);
        mRv.setText("暂无预警消息");
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        super.onRequestDataSuccess(requestCode, data);
        // Replies that arrive after finish has begun are dropped, so a closing screen's views are
        // not touched.
        if (mActivity.isFinishing()) {
            return;
        }
        // Code 10 is the only request this screen sends.
        if (requestCode == 10) {
            Result1<PriceWarning> data1 = (Result1<PriceWarning>) data;
            if (data1.success) {
                // A successful reply is expected to carry details; it is read without a null
                // check.
                PriceWarning.Details details = data1.result.details;
                // An empty first page clears the list and shows the empty state; an empty later
                // page keeps the rows already shown.
                if (details.content == null || details.content.size() == 0) {
                    if (page == 0) {
                        dataAdapter.upData(new ArrayList<PriceWarning.PriceWarningContent>());
                        mRv.noData();
                    } else {
                        mRv.rv.loadMoreComplete();
                    }
                } else {
                    if (page == 0) {
                        mRv.rv.refreshComplete();
                        dataAdapter.upData(details.content);
                    } else {
                        mRv.rv.loadMoreComplete();
                        dataAdapter.add(details.content);
                    }
                }
                // The last page stops both spinners and further load-more.
                if (details.last) {
                    mRv.rv.refreshComplete();
                    mRv.rv.loadMoreComplete();
                    mRv.rv.setNoMore(true);
                }
            }
        }
    }
}
