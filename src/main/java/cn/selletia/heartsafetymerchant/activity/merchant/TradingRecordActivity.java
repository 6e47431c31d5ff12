/*
 * Shows a paged list of trading records for the account key passed in the launching intent.
 * initData connects the XRecyclerView to an adapter and a loading listener, then starts a refresh.
 * Both pull-to-refresh and load-more ask AccountPresenter for the page held in index, tagged with
 * request code 20. The reply comes back through onRequestDataSuccess, which replaces or appends
 * rows and toggles the empty-state layout. It then stores the server's next page number in index
 * for the following load-more.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.TradingRecordAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.TradingRecordBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.AccountPresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TradingRecordActivity extends MyBaseActivity {


    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.linear_no)
    LinearLayout mLinearNo;
    @BindView(R.id.xrv_tradingrecord)
    XRecyclerView mXrvTradingrecord;
    //数据
    private AccountPresenter mAccountPresenter;
    private TradingRecordAdapter mTradingRecordAdapter;
    /**
     * Backing list handed to the adapter at construction; it is cleared on a first-page reply and
     * appended to after each successful non-empty page.
     */
    private List<TradingRecordBean.Result.msgList> mMsgLists = new ArrayList<>();
    private String accountKey;
    /**
     * Page number sent with the next request: reset to 0 on refresh, then replaced by the reply's
     * nextPage; 0 is what onRequestDataSuccess treats as the first page.
     */
    private int index = 0;


    @Override
    public int getView() {
        return R.layout.activity_trading_record;
    }


    @Override
    protected void initView() {
        mTextTitle.setText("交易记录");
        mTextTitle.setTextColor(getResources().getColor(R.color.bar_grey));
        // Read once here and sent unchanged with every request this screen makes.
        accountKey = getIntent().getStringExtra("accountKey");
        MyLog.d("------用户key--", accountKey + "$$$$$");
    }

    @Override
    public void initData() {
        mAccountPresenter = new AccountPresenter(this);
        mXrvTradingrecord.setLayoutManager(new LinearLayoutManager(this));
        mTradingRecordAdapter = new TradingRecordAdapter(mMsgLists, this);
        mXrvTradingrecord.setAdapter(mTradingRecordAdapter);
        //下拉刷新和加载更多
        mXrvTradingrecord.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                index = 0;
                // 20 is the request code that onRequestDataSuccess switches on.
                mAccountPresenter.getTradingRecord(TradingRecordActivity.this, accountKey, index + "", zProgressHUD, 20);
            }

            @Override
            public void onLoadMore() {
                // Leaves index alone, so it requests whatever nextPage the last successful reply
                // stored.
                mAccountPresenter.getTradingRecord(TradingRecordActivity.this, accountKey, index + "", zProgressHUD, 20);
            }
        });
        // Triggers the first load through onRefresh, so the first request always goes out with
        // index 0.
        mXrvTradingrecord.refresh();
    }

    @OnClick(R.id.text_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            //交易记录-数据
            case 20:
                TradingRecordBean tradingRecordBean = (TradingRecordBean) data;
                // A reply with no result stops both spinners and turns off load-more, without
                // touching the rows or the empty view.
                if (tradingRecordBean.mResult == null) {
                    mXrvTradingrecord.refreshComplete();
                    mXrvTradingrecord.loadMoreComplete();
                    mXrvTradingrecord.setNoMore(true);
                    return;
                }
                if (tradingRecordBean.success) {
                    if (tradingRecordBean.mResult.mMsgLists != null && tradingRecordBean.mResult.mMsgLists.size() != 0) {
                        mLinearNo.setVisibility(View.GONE);
                        mXrvTradingrecord.setVisibility(View.VISIBLE);
                        // index still holds the page sent with this request because it is only
                        // updated below; 0 means a refresh, so rows are replaced rather than
                        // appended.
                        if (index == 0) {
                            mMsgLists.clear();
                            mXrvTradingrecord.refreshComplete();
                            mTradingRecordAdapter.upData(tradingRecordBean.mResult.mMsgLists);
                        } else {
                            mXrvTradingrecord.loadMoreComplete();
                            mTradingRecordAdapter.addItem(tradingRecordBean.mResult.mMsgLists);
                        }
                        // A page of fewer than 10 rows is taken as the last one, e.g. 7 rows stops
                        // load-more, while 10 rows lets another request go out.
                        if (tradingRecordBean.mResult.mMsgLists.size() < 10) {
                            mXrvTradingrecord.setNoMore(true);
                        }
                        mMsgLists.addAll(tradingRecordBean.mResult.mMsgLists);
                    } else {
                        mXrvTradingrecord.refreshComplete();
                        mXrvTradingrecord.loadMoreComplete();
                        mXrvTradingrecord.setNoMore(true);
                        // The empty layout only replaces the list when the first page is empty; an
                        // empty later page keeps the rows already shown.
                        if (index == 0) {
                            mLinearNo.setVisibility(View.VISIBLE);
                            mXrvTradingrecord.setVisibility(View.GONE);
                        }
                    }
                    // Updated on every successful reply, including empty ones.
                    index = tradingRecordBean.mResult.nextPage;
                } else {
                    // On a failed reply index is left unchanged, so the next load-more asks for
                    // the same page again.
                    mXrvTradingrecord.refreshComplete();
                    mXrvTradingrecord.loadMoreComplete();
                }
                break;
        }
    }
}
