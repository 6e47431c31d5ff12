/*
 * Shows goods grouped by category, in one of two modes chosen by the "isCheck" intent extra. In
 * plain mode the screen offers management actions. In selection mode, tapping goods toggles them
 * in goodsDetails, and the confirm button returns the checked ones. Categories load once under tag
 * 20, with a synthetic first entry added in front; a category tap sets goodsId and refreshes.
 * Goods load in pages under tag 21: refresh fetches page 0 and replaces the list, load-more
 * fetches the next page and appends, and the reply's last flag stops paging. goodsDetails is the
 * same list object the adapter holds, so selection changes show up on the next redraw.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.GoodsCategoryAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.tworanklist.DataListTree;
import cn.selletia.heartsafetymerchant.adapter.merchant.tworanklist.ExpandableRecyclerViewAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.ShopsTypeBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.ShopsManagePresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShopsManageActivity extends MyBaseActivity implements com.jcodecraeer.xrecyclerview.XRecyclerView.UpAndDownListener {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.rightbutton)
    TextView mRightbutton;
    @BindView(R.id.rv_rank)
    RecyclerView mRvRank;
    @BindView(R.id.xrv_goods)
    NoDataXRecyclerView mXrvGoods;
    @BindView(R.id.add_t1)
    TextView addT1;
    @BindView(R.id.add_t2)
    TextView addT2;
    @BindView(R.id.r)
    RelativeLayout headerLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private GoodsCategoryAdapter mGoodsAdapter;
    private ShopsManagePresenter mShopsManagePresenter;
    private ExpandableRecyclerViewAdapter mExpandableRecyclerViewAdapter;
    /**
     * Shared by refresh, load-more and the tag-21 handler; when the handler sees page 0 it
     * replaces the list, otherwise it appends.
     */
    private int page = 0;
    /**
     * Key of the selected category, empty at start. When it is empty and page 0 comes back with no
     * goods, the category list is hidden.
     */
    private String goodsId = "";
    private List<DataListTree<ShopsTypeBean.OneRank, ShopsTypeBean.OneRank.TwoRank>> mDataListTrees = new ArrayList<>();
    /**
     * Selected goods. This exact instance is handed to the adapter, so setCheckNum's changes reach
     * it after notifyDataSetChanged.
     */
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    private boolean isCheck = false;

    @Override
    public int getView() {
        return R.layout.activity_shops_manage;
    }

    @Override
    protected void initView() {
        if (getIntent().getBooleanExtra("isCheck", false)) {
            isCheck = true;
            mTextTitle.setText("选择商品");
            // Selection mode needs the caller to pass a "goodsDetails" list; addAll throws
            // NullPointerException if the extra is missing.
            goodsDetails.addAll((ArrayList<GoodsListBean.Data.GoodsDetails>) getIntent().getSerializableExtra("goodsDetails"));
            addT2.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            addT1.setText("完成");
            // With null, setCheckNum toggles nothing and only counts the entries already checked,
            // to set the initial "(已选n)" label.
            setCheckNum(null);
            mRightbutton.setVisibility(View.VISIBLE);
            mRightbutton.setTextColor(getResources().getColor(R.color.black));
            mRightbutton.setText("新增");
        } else {
            mTextTitle.setText("商品管理");
            mRightbutton.setVisibility(View.VISIBLE);
            mRightbutton.setTextColor(getResources().getColor(R.color.black));
            mRightbutton.setText("管理");
        }
        mShopsManagePresenter = new ShopsManagePresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvRank.setLayoutManager(linearLayoutManager);
        // Tag 20 is matched by the category branch of onRequestDataSuccess.
        mShopsManagePresenter.getTypeList(this, zProgressHUD, 20);
        mXrvGoods.rv.setLayoutManager(new LinearLayoutManager(this));
        mGoodsAdapter = new GoodsCategoryAdapter(this, new ArrayList<GoodsListBean.Data.GoodsDetails>());
        // Both values are set before setAdapter so the adapter draws in the correct mode with the
        // shared selection list from the first bind.
        mGoodsAdapter.isCheck = isCheck;
        mGoodsAdapter.goodsDetails = goodsDetails;
        mXrvGoods.rv.setAdapter(mGoodsAdapter);
        mXrvGoods.rv.setLoadingListener(new com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                page = 0;
                mXrvGoods.completeData();
                // The page goes as a string together with the current category, tag 21 and the
                // mode flag.
                mShopsManagePresenter.orderByCategory(ShopsManageActivity.this, page + "", goodsId, zProgressHUD, 21, isCheck);
            }

            @Override
            public void onLoadMore() {
                MyLog.d("-----page--", page + "");
                // Increments before the request, so the reply sees page > 0 and appends instead of
                // replacing.
                page++;
                mShopsManagePresenter.orderByCategory(ShopsManageActivity.this, page + "", goodsId, zProgressHUD, 21, isCheck);
            }
        });
        mXrvGoods.setText("暂无商品");
        mXrvGoods.setPic(R.mipmap.nodata4);
        // Initial load through onRefresh, fetching page 0 of all goods because goodsId is still
        // empty.
        mXrvGoods.rv.refresh();
        mXrvGoods.rv.setUpAndDownListener(this);
        mGoodsAdapter.setOnItemClickItem(new GoodsCategoryAdapter.onItemClickListener() {
            @Override
            public void onItemClick(Object goods) {
                setCheckNum(((GoodsListBean.Data.GoodsDetails) goods));
                // A full redraw is needed because setCheckNum may change a row other than the
                // tapped one's object, when an equal pkey is already in goodsDetails.
                mGoodsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Reloads page 0 whenever the user returns from the detail, manage, editor or search
        // screens, so changes made there appear.
        mXrvGoods.rv.refresh();
        super.onRestart();
    }

    @OnClick({R.id.fab, R.id.rightbutton, R.id.tv_editor_type, R.id.add, R.id.et_find, R.id.image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                startActivity(new Intent(this, GoodsDetailsActivity.class).putExtra("intenttype", true));
                break;
            case R.id.rightbutton://工具条管理
                // In selection mode this button adds new goods, like the fab; otherwise it opens
                // bulk management scoped to the current category.
                if (isCheck){
                    startActivity(new Intent(this, GoodsDetailsActivity.class).putExtra("intenttype", true));
                }else {
                    startActivity(new Intent(this, GoodsManageActivity.class).putExtra("goodsid", goodsId));
                }
                break;
            case R.id.tv_editor_type:
                startActivity(new Intent(this, EditorTypeActivity.class));
                break;
            case R.id.et_find:
                startActivity(new Intent(this, GoodsManageFindActivity.class));
                break;
            case R.id.add:
                if (isCheck) {
                    ArrayList<GoodsListBean.Data.GoodsDetails> removegoodsDetails = new ArrayList<>();
                    // Unchecked entries are collected first and removed afterwards, because
                    // removing inside the for-each would throw ConcurrentModificationException.
                    // For example, flags true, false, true return two goods.
                    for (GoodsListBean.Data.GoodsDetails goodsDetail : goodsDetails) {
                        if (!goodsDetail.isCheck) removegoodsDetails.add(goodsDetail);
                    }
                    goodsDetails.removeAll(removegoodsDetails);
                    Intent intent = getIntent();
                    // Reuses the launching intent so the caller gets the filtered list back under
                    // its own "goodsDetails" key.
                    intent.putExtra("goodsDetails", goodsDetails);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(new Intent(this, GoodsDetailsActivity.class).putExtra("intenttype", true));
                }
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }


    @Override
    public void onRequestDataSuccess(int flag, Object result) {
        switch (flag) {
            case 20:
                ShopsTypeBean shopsTypeBean = (ShopsTypeBean) result;
                if (shopsTypeBean.success) {
                    // Cleared first so repeated category replies do not stack duplicate nodes.
                    mDataListTrees.clear();
                    ShopsTypeBean.OneRank oneRank = new ShopsTypeBean.OneRank();
                    ShopsTypeBean.Value value = new ShopsTypeBean.Value();
                    value.name = "全部";
                    value.status = "SHOW";
                    oneRank.value = value;
                    // The synthetic entry has only a name and status set here, and goes to index 0
                    // so it is the first category shown.
                    shopsTypeBean.mData.mOneRankList.add(0, oneRank);
                    // Adds one DataListTree per top-level entry, each given the top-level list and
                    // a new empty child list, so no category has sub-entries here.
                    for (int i = 0; i < shopsTypeBean.mData.mOneRankList.size(); i++) {
                        List<ShopsTypeBean.OneRank.TwoRank> twoRankList = new ArrayList<>();
                        mDataListTrees.add(new DataListTree<ShopsTypeBean.OneRank, ShopsTypeBean.OneRank.TwoRank>(shopsTypeBean.mData.mOneRankList, twoRankList));
                    }
                    // A new adapter and click listener are built on every successful category
                    // reply.
                    mExpandableRecyclerViewAdapter = new ExpandableRecyclerViewAdapter(this);
                    mExpandableRecyclerViewAdapter.setData(mDataListTrees);
                    mRvRank.setLayoutManager(new LinearLayoutManager(this));
                    mRvRank.setAdapter(mExpandableRecyclerViewAdapter);
                    mExpandableRecyclerViewAdapter.setOnItemClick(new ExpandableRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String key, TextView view) {
                            view.setSelected(true);
                            // Switching category resets page and refreshes, so onRefresh fetches
                            // page 0 for the new key and the reply replaces the old list.
                            goodsId = key;
                            page = 0;
                            mXrvGoods.rv.refresh();
                        }
                    });
                }
                break;
            case 21:
                GoodsListBean goodsListBean = (GoodsListBean) result;
                if (goodsListBean.success) {
                    if (goodsListBean.mData.mGoodsDetailsList == null || goodsListBean.mData.mGoodsDetailsList.size() == 0) {
                        // An empty first page clears the adapter and shows the no-data view. An
                        // empty later page only ends the load-more spinner. Both cases stop
                        // paging.
                        if (page == 0) {
                            mXrvGoods.rv.refreshComplete();
                            mGoodsAdapter.upData(new ArrayList<GoodsListBean.Data.GoodsDetails>());
                            mXrvGoods.noData();
                            if (StringUtil.isEmpty(goodsId)) {
                                mRvRank.setVisibility(View.GONE);
                            }
                        } else {
                            mXrvGoods.rv.loadMoreComplete();
                        }
                        mXrvGoods.rv.setNoMore(true);
                    } else {
                        // Any non-empty reply brings back the category list that an empty
                        // unfiltered load may have hidden.
                        mRvRank.setVisibility(View.VISIBLE);
                        if (page == 0) {
                            mXrvGoods.rv.refreshComplete();
                            mGoodsAdapter.upData(goodsListBean.mData.mGoodsDetailsList);
                        } else {
                            mXrvGoods.rv.loadMoreComplete();
                            mGoodsAdapter.addItem(goodsListBean.mData.mGoodsDetailsList);
                        }
                        // The server's last flag ends paging even when the page itself had goods.
                        if (goodsListBean.mData.last)
                            mXrvGoods.rv.setNoMore(true);
                    }
                }
                break;
        }
    }

    @Override
    public void up() {

    }

    @Override
    public void down() {

    }

    /**
     * Walks goodsDetails, flips isCheck on the entry whose pkey matches thisgoods, and counts
     * checked entries in the same pass, so the flipped state is counted. If no entry matches,
     * thisgoods is added already checked. For example, with A checked and B unchecked, tapping B
     * gives 2; tapping a new C then gives 3. A non-null thisgoods must have a non-null pkey.
     */
    public void setCheckNum(GoodsListBean.Data.GoodsDetails thisgoods) {
        boolean b = false;
        int num = 0;
        for (GoodsListBean.Data.GoodsDetails goods : goodsDetails) {
            if (thisgoods != null && thisgoods.pkey.equals(goods.pkey)) {
                goods.isCheck = !goods.isCheck;
                b = true;
            }
            if (goods.isCheck) {
                num++;
            }
        }
        if (thisgoods != null && !b) {
            thisgoods.isCheck = true;
            goodsDetails.add(thisgoods);
            num++;
        }
        addT2.setText("(已选" + num + ")");
    }

    @Override
    public void downOver() {
        RecyclerView.LayoutManager layoutManager = mXrvGoods.rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            linearManager.findFirstVisibleItemPosition();
            int lastItemPosition = linearManager.findLastVisibleItemPosition();
            // Hides the fab when the adapter's item count equals the last visible position minus
            // one; for example, a count of 10 with last visible position 11.
            if (mGoodsAdapter.getItemCount() == lastItemPosition - 1) {
                fab.hide();
            }
        }
    }
}
