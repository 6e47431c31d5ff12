/*
 * Runs a product search screen: the query typed into the search box is sent page by page to the
 * presenter, and the results fill a 4-column grid. A search action stores the query in `name` and
 * calls `mRv.refresh()`, which resets `page` to 0 and requests that page with request code 20.
 * Load-more raises `page` and asks for the next one. `onRequestSuccess` then replaces or appends
 * grid items depending on `page`, shows the total count, and stops further loading when the last
 * page arrives. A label beside the box shows the active query, and tapping its right icon clears
 * the query.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.GoodsAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.ShopsManagePresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.FindEditText;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class GoodsManageFindActivity extends MyBaseActivity {

    @BindView(R.id.et_find)
    FindEditText mEtFind;
    @BindView(R.id.rv)
    public NoDataXRecyclerView mNoRv;
    /**
     * Inner `XRecyclerView` taken from `mNoRv` in `initView`. Every refresh, load-more and
     * completion call goes through it, so it is null until `initView` has run.
     */
    public XRecyclerView mRv;
    private GoodsAdapter dataAdapter;
    /**
     * Zero-based page index, sent as a string. In `onRequestSuccess`, 0 means the response
     * replaces the grid; any other value means it appends.
     */
    private int page;
    /**
     * Current query, empty when there is no search. It is sent with every page request and copied
     * into the adapter.
     */
    private String name = "";
    private ShopsManagePresenter mShopsManagePresenter = new ShopsManagePresenter(this);
    @BindView(R.id.tv_find)
    TextView tv_find;
    @BindView(R.id.num)
    TextView num;

    @Override
    public int getView() {
        return R.layout.activity_goods_manage_find;
    }

    @Override
    protected void initView() {
        title(true, "商品管理");
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String text) {
                // Only the keyboard's search action starts a search. `name` is set before
                // `refresh()` because the refresh listener reads it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(GoodsManageFindActivity.this);
                    name = text;
                    dataAdapter.name = name;
                    // Fires `onRefresh` through the loading listener, which sends the first-page
                    // request.
                    mRv.refresh();
                    tv_find.setText(name);
                    tv_find.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtFind.setFocusable(true);
        mRv = mNoRv.rv;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, true,4);//ItemDecoration设置
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter starts with an empty list and is filled later by `upData` or `addItem`.
        dataAdapter = new GoodsAdapter(GoodsManageFindActivity.this, new ArrayList<>(), 1);
        dataAdapter.isCheck = false;
        mRv.setAdapter(dataAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the response replace the current results instead of being
                // appended.
                page = 0;
                dataAdapter.name = name;
                // Switches the empty state from the initial input prompt to the no-results picture
                // and text, so an empty answer to a real search shows that message.
                mNoRv.completeData();
                mNoRv.setText("暂无搜索结果");
                mNoRv.setPic(R.mipmap.icon_more_nodata);
                // Request code 20 is the one `onRequestSuccess` checks; a different code would be
                // ignored there.
                mShopsManagePresenter.getGoodsList(GoodsManageFindActivity.this, page + "", name, zProgressHUD, 20);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so the first load-more after a refresh asks for
                // page 1.
                page++;
                mShopsManagePresenter.getGoodsList(GoodsManageFindActivity.this, page + "", name, zProgressHUD, 20);
            }
        });
        // Initial state: the input prompt is shown as the empty view until the first search.
        mNoRv.setPic(R.mipmap.icon_more_find);
        mNoRv.setText("输入商品名称搜索");
        mNoRv.noData();
        mNoRv.setClickrefresh(false);
        dataAdapter.setOnItemClickItem(new GoodsAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the details screen for the tapped product's `pkey`, with `intenttype` set
                // to false.
                startActivity(new Intent(GoodsManageFindActivity.this, GoodsDetailsActivity.class).putExtra("intenttype", false)
                        .putExtra("goodsid", dataAdapter.getData().get(position).pkey));
            }
        });
        mEtFind.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Hides the query label once the search box gains focus, so the user edits in the
                // box instead.
                if (b) {
                    tv_find.setVisibility(View.GONE);
                }
            }
        });
        tv_find.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compound drawables are ordered left, top, right, bottom, so index 2 is the right
                // icon. Without it the touch is simply passed on.
                if (null == tv_find.getCompoundDrawables()[2]) {
                    return false;
                } else {
                    // A touch counts as hitting the clear icon when its x lies in the rightmost
                    // strip as wide as the icon. For example, with a width of 300 and an icon of
                    // 40, any x above 260 clears the query.
                    if (event.getX() > (tv_find.getWidth() - tv_find.getCompoundDrawables()[2].getBounds().width())) {
                        name = "";
                        dataAdapter.name = name;
                        mEtFind.setText("");
                        tv_find.setText("");
                        tv_find.setVisibility(View.GONE);
                        mEtFind.setFocusable(true);
                        mEtFind.setFocusableInTouchMode(true);
                        mEtFind.requestFocus();
                        GoodsManageFindActivity.this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        // Every branch returns false, so the label still receives the touch as
                        // usual.
                        return false;
                    } else {
                        return false;
                    }
                }
            }
        });
    }

    @OnClick(R.id.cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel clears the query and shows the input prompt with the count hidden. It
                // sends no request.
                name = "";
                dataAdapter.name = name;
                mEtFind.setText("");
                mNoRv.setPic(R.mipmap.icon_more_find);
                mNoRv.setText("请输入内容快速搜索");
                mNoRv.noData();
                tv_find.setText("");
                tv_find.setVisibility(View.GONE);
                num.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object object) {
        // Only request code 20 is handled, and a response whose `success` flag is false changes
        // nothing.
        if (requestCode == 20) {
            GoodsListBean mGoodsListBean = (GoodsListBean) object;
            if (mGoodsListBean.success) {
                if (mGoodsListBean.mData.mGoodsDetailsList != null && mGoodsListBean.mData.mGoodsDetailsList.size() != 0) {
                    // The first page ends the pull-to-refresh and replaces the grid; later pages
                    // end the load-more and append.
                    if (page == 0) {
                        mRv.refreshComplete();
                        dataAdapter.upData(mGoodsListBean.mData.mGoodsDetailsList);
                    } else {
                        mRv.loadMoreComplete();
                        dataAdapter.addItem(mGoodsListBean.mData.mGoodsDetailsList);
                    }
                } else {
                    // An empty first page shows the empty state and clears all results already
                    // shown; an empty later page only completes the load-more.
                    if (page == 0) {
                        mNoRv.noData();
                        dataAdapter.upData(new ArrayList<>());
                    } else {
                        mRv.loadMoreComplete();
                    }
                }
                // On the last page both spinners are stopped and `setNoMore(true)` turns off
                // further load-more until the next refresh.
                if (mGoodsListBean.mData.last == true) {
                    mRv.refreshComplete();
                    mRv.loadMoreComplete();
                    mRv.setNoMore(true);
                }
                // The count comes from the server's `total`, not from the number of items loaded;
                // a total of 0 hides it.
                if (mGoodsListBean.mData.total > 0) {
                    num.setVisibility(View.VISIBLE);
                    num.setText("共" + mGoodsListBean.mData.total + "个搜索结果");
                } else {
                    num.setVisibility(View.GONE);
                }
            }
        }
    }
}
