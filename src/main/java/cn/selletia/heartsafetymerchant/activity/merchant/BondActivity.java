/*
 * Shows a merchant's deposit balance and a paged list of its change records. The name and an
 * initial amount come from extras. XRecyclerView's refresh and load-more callbacks both send
 * depositList with the current start under code 10. The refresh flag, set by whichever callback
 * ran last, tells onRequestDataSuccess whether to replace or append the rows, and start then
 * advances to the server's nextStart. Tapping a record that has a foreignPkey opens
 * CreditEvaluationDetailsActivity for it, passing mobile along.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.BondAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.Bond;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 保证金：extras bondAmtStr、mobile、name；显示当前保证金与其变动记录（按 nextStart 分页）。
 */
public class BondActivity extends MyBaseActivity {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.amt)
    TextView amt;
    @BindView(R.id.tv_no)
    TextView mTvNo;
    @BindView(R.id.rv)
    XRecyclerView mRv;
    private MerchantPresenter merchantPresenter;
    private BondAdapter bondAdapter;
    private String mobile;
    // 下一页的起点，由服务端的 nextStart 给出
    private int start = 0;
    /**
     * True makes the next answer replace the list; false makes it append.
     */
    private boolean refresh = true;

    @Override
    public int getView() {
        return R.layout.activity_bond;
    }

    @Override
    protected void initView() {
        title(true, "保证金");
        mobile = getIntent().getStringExtra("mobile");
        name.setText(getIntent().getStringExtra("name"));
        // Shown at once from the extra, with "0" as the fallback, and overwritten by the server's
        // amt when the first page arrives.
        amt.setText(StringUtil.setIsEmptyResult(getIntent().getStringExtra("bondAmtStr"), "0"));
        merchantPresenter = new MerchantPresenter(this);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bondAdapter = new BondAdapter(new ArrayList<Bond.BondData>());
        mRv.setAdapter(bondAdapter);
        bondAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int position) {
                // Records whose foreignPkey is null do nothing when tapped.
                Integer foreignPkey = bondAdapter.getList().get(position).foreignPkey;
                if (foreignPkey != null) {
                    startActivity(new Intent(BondActivity.this, CreditEvaluationDetailsActivity.class)
                            .putExtra("foreginPkey", foreignPkey.intValue()).putExtra("mobile", mobile));
                }
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting start before the request makes pull-to-refresh reload from the first
                // page.
                start = 0;
                refresh = true;
                merchantPresenter.depositList(BondActivity.this, start, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // Keeps start as the previous answer left it, so the next page follows on.
                refresh = false;
                merchantPresenter.depositList(BondActivity.this, start, zProgressHUD, 10);
            }
        });
        // Calls onRefresh, which loads the first page.
        mRv.refresh();
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            Result1<Bond> result = (Result1<Bond>) data;
            // Both loading states end before the success check, so a failed answer still stops the
            // spinners.
            mRv.refreshComplete();
            mRv.loadMoreComplete();
            if (!result.success || result.result == null) {
                return;
            }
            amt.setText(StringUtil.setIsEmptyResult(result.result.amt, "0"));
            ArrayList<Bond.BondData> list = new ArrayList<>();
            if (result.result.data != null && result.result.data.content != null) {
                list.addAll(result.result.data.content);
            }
            if (refresh) {
                bondAdapter.refresh(list);
            } else {
                bondAdapter.add(list);
            }
            // Checks the adapter's total after the replace or append, so the empty hint appears
            // only when no records are loaded at all.
            mTvNo.setVisibility(bondAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            if (result.result.data != null) {
                start = result.result.data.nextStart;
                // A page shorter than limit ends paging: with limit 10, a page of 7 rows sets no
                // more. A final page of exactly 10 rows leaves load-more on; the next request then
                // returns an empty page, and that ends paging.
                mRv.setNoMore(list.size() < result.result.data.limit);
            }
        }
    }
}
