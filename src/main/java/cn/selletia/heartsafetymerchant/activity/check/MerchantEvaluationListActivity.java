/*
 * Shows a paged, searchable list of merchants and returns the tapped one to the caller as the
 * "merchant" extra with RESULT_OK. Pull-to-refresh resets to page 0 and queries with the trimmed
 * search text, and load-more requests the next page. The type 10 response replaces the rows for
 * page 0 and appends them for later pages. An empty page or a last flag stops further loading, and
 * a failure steps the page counter back. Pressing the keyboard's search action starts a fresh
 * refresh with the current text.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.MerchantEvaluationAdapter;
import cn.selletia.heartsafetymerchant.adapter.check.MerchantEvaluationListAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.check.MerchantInfo;
import cn.selletia.heartsafetymerchant.presenter.check.MerchantEvaluationPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择商户
 */
public class MerchantEvaluationListActivity extends MyBaseActivity {


    @BindView(R.id.et_find)
    EditText mEtFind;
    @BindView(R.id.bt_delete)
    ImageView mBtDelete;
    @BindView(R.id.rv)
    XRecyclerView mRv;

    private MerchantEvaluationPresenter merchantEvaluationPresenter;
    private Result1<MerchantInfo> contentResult1;
    private MerchantEvaluationListAdapter merchantEvaluationListAdapter;
    /**
     * Zero-based page index, sent to the presenter as a string. It is reset by refresh, advanced
     * by load-more and stepped back on failure.
     */
    private int page = 0;
    private MerchantEvaluationAdapter merchantEvaluationAdapter;
    /**
     * Mirrors the adapter's rows so that a click position can be mapped back to its merchant.
     */
    private ArrayList<MerchantInfo.Content> contentArrayList = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_merchant_evaluation_list;
    }

    @Override
    protected void initView() {
        title(true, "选择商户");
        merchantEvaluationPresenter = new MerchantEvaluationPresenter(this);


        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 2);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        merchantEvaluationAdapter = new MerchantEvaluationAdapter(new ArrayList<MerchantInfo.Content>());
        mRv.setAdapter(merchantEvaluationAdapter);
        merchantEvaluationAdapter.setOnItemClickListener(new MerchantEvaluationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // The launching intent is reused as the result carrier.
                Intent intent = getIntent();
                intent.putExtra("merchant", (Serializable) contentArrayList.get(postion));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears both the row list and the adapter and re-enables load-more before
                // fetching page 0, so the new results do not mix with old ones.
                page = 0;
                contentArrayList.clear();
                merchantEvaluationAdapter.refresh(new ArrayList<MerchantInfo.Content>());
                mRv.setNoMore(false);
                merchantEvaluationPresenter.getMerchantInfo(MerchantEvaluationListActivity.this, mEtFind.getText().toString().trim(), page + "", zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                page++;
                merchantEvaluationPresenter.getMerchantInfo(MerchantEvaluationListActivity.this, mEtFind.getText().toString().trim(), page + "", zProgressHUD, 10);
            }
        });

        // The initial refresh runs onRefresh, which loads page 0 with the current, initially
        // empty, search text.
        mRv.refresh();


        mEtFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is shown only while the trimmed text is non-empty.
                if (s.toString().trim().equals("")) {
                    mBtDelete.setVisibility(View.INVISIBLE);
                } else {
                    mBtDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The search key re-runs the refresh with whatever text has been typed, then
                    // hides the keyboard.
                    case EditorInfo.IME_ACTION_SEARCH: {
                        mRv.refresh();
                        hideSoftKeyboard(MerchantEvaluationListActivity.this);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onRequestDataSuccess(int Type, Object o) {
        switch (Type) {
            case 10:
                contentResult1 = (Result1<MerchantInfo>) o;
                if (contentResult1.success) {
                    // An empty page ends both loading indicators and disables load-more; the rows
                    // already shown stay in place.
                    if (contentResult1.result.content == null || contentResult1.result.content.size() == 0) {
                        merchantEvaluationAdapter.notifyDataSetChanged();
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    } else {
                        // Page 0 replaces the rows, and later pages append to them. For example,
                        // page 2 is added after the rows from pages 0 and 1.
                        if (page == 0) {
                            contentArrayList.addAll(contentResult1.result.content);
                            mRv.refreshComplete();
                            merchantEvaluationAdapter.refresh(contentResult1.result.content);
                        } else {
                            mRv.loadMoreComplete();
                            contentArrayList.addAll(contentResult1.result.content);
                            merchantEvaluationAdapter.add(contentResult1.result.content);
                        }
                    }

                    // The server's last flag ends paging even when this page still brought rows.
                    if (contentResult1.result.last == true) {
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }

                } else {
                    // Undoes load-more's increment so that the next load-more asks for the same
                    // page again.
                    if (page > 0) {
                        page--;
                    }
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                }
                break;
        }
    }

    @OnClick(R.id.bt_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_delete:
                // Emptying the text hides the delete button through the watcher but does not
                // re-query the list.
                mEtFind.setText("");
                break;
        }
    }
}
