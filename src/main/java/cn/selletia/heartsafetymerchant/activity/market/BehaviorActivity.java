/*
 * Shows a paged list of merchant conduct entries, loaded through MarketPresenter under request
 * code 10, with the shared page counter deciding whether a response replaces or extends the
 * adapter's rows. Pull-to-refresh resets the page to 0 and load-more advances it, and both hand
 * their results to onRequestDataSuccess. A second request, code 40, fetches a boolean that is
 * passed to the adapter and hides the text view t when false. On a failed list request the page
 * counter is stepped back so the same page is asked for again.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.Codeofconduct;
import cn.selletia.heartsafetymerchant.presenter.check.MerchantEvaluationPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Map;

public class BehaviorActivity extends MyBaseActivity {
    @BindView(R.id.recycler1)
    NoDataXRecyclerView mRv;
    private ArrayList<Map<String, String>> strings1 = new ArrayList<>();

    @BindView(R.id.t)
    TextView t;
    @Override
    public int getView() {
        return R.layout.activity_behavior;
    }

    private int page = 0;
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private DataAdapter dataAdapter;
    @Override
    protected void initView() {
        title(true,"商户行为规范");

    }
    private MerchantEvaluationPresenter merchantEvaluationPresenter = new MerchantEvaluationPresenter(this);

    @Override
    public void initData() {
        // The adapter starts empty; rows only arrive through the success handler.
        dataAdapter = new DataAdapter(this, new ArrayList<Codeofconduct>(), 8);
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(0,2);
        mRv.rv.addItemDecoration(spaceItemDecoration);
        mRv.rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.rv.setAdapter(dataAdapter);
        mRv.rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the success handler replace the list instead of appending
                // to it.
                page = 0;
                mRv.completeData();
                marketPresenter.codeofconductQuery(BehaviorActivity.this, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the failure handler undoes this if the
                // request fails.
                page++;
                marketPresenter.codeofconductQuery(BehaviorActivity.this, page, zProgressHUD, 10);
            }
        });
        // This starts the first load through the refresh listener above, so page 0 is requested
        // without a separate call.
        mRv.rv.refresh();
        mRv.setPic(R.mipmap.nodata);
        mRv.setText("暂无预警消息");
        merchantEvaluationPresenter.enableGet(this,zProgressHUD,40);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        super.onRequestDataSuccess(requestCode, data);
        // Responses that arrive after the activity has started finishing are dropped before they
        // touch any views.
        if (mActivity.isFinishing()){
            return;
        }
        switch (requestCode){
            case 10:
                // The cast relies on request code 10 always delivering a ResultPage of
                // Codeofconduct entries.
                ResultPage<Codeofconduct> data1= (ResultPage<Codeofconduct>) data;
                if (data1.success) {
                    // An empty or null first page clears the list and shows the empty state; an
                    // empty later page keeps the rows already shown.
                    if (data1.result.content == null || data1.result.content.size() == 0) {
                        if (page == 0) {
                            dataAdapter.upData(new ArrayList());
                            mRv.noData();
                        } else {
                            mRv.rv.loadMoreComplete();
                        }
                    } else {
                        if (page==0){
                            mRv.rv.refreshComplete();
                            dataAdapter.upData(data1.result.content);
                        }else {
                            mRv.rv.loadMoreComplete();
                            dataAdapter.add(data1.result.content);
                        }
                    }
                    // On the last page both indicators are stopped and load-more is switched off,
                    // whichever action triggered the request.
                    if (data1.result.last) {
                        mRv.rv.refreshComplete();
                        mRv.rv.loadMoreComplete();
                        mRv.rv.setNoMore(true);
                    }
                }
                break;
            case 40:
                Result1<Boolean> booleanResult1= (Result1<Boolean>) data;
                if (booleanResult1.success){
                    // The adapter receives the flag whatever its value; only a false value also
                    // hides t.
                    dataAdapter.setBondEnable(booleanResult1.result);
                    if (!booleanResult1.result){
                        t.setVisibility(View.GONE);
                    }
                }

                break;
        }
    }

    @Override
    public void onRequestDataFaild(int requestCode, String message) {
        super.onRequestDataFaild(requestCode, message);
        if (requestCode == 10) {
            // For example, if loading page 3 fails, page returns to 2 and the next load-more asks
            // for page 3 again; page 0 is never made negative.
            if (page > 0) {
                page--;
            }
            mRv.rv.refreshComplete();
            mRv.rv.loadMoreComplete();
        }
    }

}
