/*
 * Lists credit evaluation records page by page and opens the detail screen for a tapped record.
 * The header shows the name and score passed in the intent, and each successful response
 * overwrites the score. Pull-to-refresh and load-more both call MerchantPresenter.evaluationQuery
 * with the current page offset under request code 10. Each reply sets the next offset from
 * nextStart and decides whether more pages remain.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.CreditEvaluationAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.Evaluation;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 信用考评
 */

public class CreditEvaluationActivity extends MyBaseActivity {

    @BindView(R.id.rv)
    NoDataXRecyclerView mRv;
    @BindView(R.id.r)
    RelativeLayout r;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.amt)
    TextView amt;
    /**
     * Passed on unchanged to the detail screen with every tapped record.
     */
    private String mobile = "";
    /**
     * Created with this activity, which receives the replies in onRequestDataSuccess.
     */
    private MerchantPresenter merchantPresenter = new MerchantPresenter(this);
    private CreditEvaluationAdapter creditEvaluationAdapter;
    /**
     * Offset sent with each query. It is reset to 0 on refresh and otherwise taken from the
     * server's nextStart. At 0 the reply replaces the list; otherwise it is appended.
     */
    private int page = 0;

    @Override
    public int getView() {
        return R.layout.activity_credit_evaluation;
    }

    @Override
    protected void initView() {
        title(true, "信用考评");

        mobile = getIntent().getStringExtra("mobile");
        name.setText(getIntent().getStringExtra("name"));
        amt.setText(getIntent().getStringExtra("evaluationScoreStr"));

        mRv.rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        creditEvaluationAdapter = new CreditEvaluationAdapter(new ArrayList<Evaluation.EvaluationData>());
        mRv.rv.setAdapter(creditEvaluationAdapter);
        creditEvaluationAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                // Reads the record from the adapter's current list by position and sends its pkey,
                // which the detail screen reads back as an int extra.
                startActivity(new Intent(CreditEvaluationActivity.this, CreditEvaluationDetailsActivity.class).putExtra("foreginPkey", creditEvaluationAdapter.getList().get(item).pkey).putExtra("mobile", mobile));
            }
        });

        mRv.rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mRv.completeData();
                merchantPresenter.evaluationQuery(CreditEvaluationActivity.this, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses the offset stored from the previous reply.
                merchantPresenter.evaluationQuery(CreditEvaluationActivity.this, page, zProgressHUD, 10);
            }
        });

        mRv.rv.refresh();
        mRv.setPic(R.mipmap.nodata);
    }


    @OnClick(R.id.rule)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rule:
                startActivity(new Intent(this, RuleActivity.class));
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            Result1<Evaluation> response = (Result1<Evaluation>) data;
            if (response.success) {

                // The header score from the intent is replaced by the server's score, with "0"
                // passed to setIsEmptyResult as the fallback.
                amt.setText(StringUtil.setIsEmptyResult(response.result.score, "0"));

                if (response.result.data.content == null || response.result.data.content.size() == 0) {
                    // An empty first page clears the list and shows the no-data picture; an empty
                    // later page only ends loading.
                    if (page == 0) {
                        creditEvaluationAdapter.refresh(new ArrayList<Evaluation.EvaluationData>());
                        mRv.noData();
                    } else {
                        mRv.rv.refreshComplete();
                        mRv.rv.loadMoreComplete();
                        mRv.rv.setNoMore(true);  //true 时 没有更多啦！
                    }
                } else {
                    if (page == 0) {
                        mRv.rv.refreshComplete();
                        creditEvaluationAdapter.refresh(response.result.data.content);
                    } else {
                        mRv.rv.loadMoreComplete();
                        creditEvaluationAdapter.add(response.result.data.content);
                    }
                }
                // Must run after the branches above, which test page to tell a fresh load from an
                // append.
                page = response.result.data.nextStart;
                // A short page ends the list: with limit 10 and 7 items returned, no further
                // load-more is offered. A null content list skips this check.
                if (response.result.data.content!=null&&response.result.data.content.size() < response.result.data.limit) {
                    mRv.rv.refreshComplete();
                    mRv.rv.loadMoreComplete();
                    mRv.rv.setNoMore(true);  //true 时 没有更多啦！
                }
            }
        }
    }

}
