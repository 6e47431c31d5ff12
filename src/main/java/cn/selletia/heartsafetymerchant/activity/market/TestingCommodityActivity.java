/*
 * Lists a merchant's test commodities so the user can pick one, with a search box, a category
 * filter and an alphabetical side bar, and returns the chosen item to the caller. initView reads
 * the intent extras, wires the list, scroll and side bar handlers, then issues two presenter
 * requests: goods (code 10) and categories (code 20). onRequestSuccess routes each result by that
 * code. The goods result fills both the adapter and lbs, which drive the header letter and the
 * side-bar jumps. Searching or choosing a category re-requests goods with the current name and
 * categorys.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.CommodityAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.ClassificationAndIndexOne;
import cn.selletia.heartsafetymerchant.model.market.Commodity;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.Dialogs;
import cn.selletia.heartsafetymerchant.widget.FindEditText;
import cn.selletia.heartsafetymerchant.widget.MoveXRecyclerView;
import cn.selletia.heartsafetymerchant.widget.SideBar;

import java.io.Serializable;
import java.util.ArrayList;

public class TestingCommodityActivity extends MyBaseActivity {

    @BindView(R.id.rv)
    MoveXRecyclerView mRv;
    @BindView(R.id.et_find)
    FindEditText mEtFind;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.side_bar)
    SideBar sideBar;

    /**
     * name and categorys start empty and are sent as they are with every goods request. Search
     * updates name and the filter dialog updates categorys, so each request combines the latest of
     * both.
     */
    private String name = "";
    private String merchantPkey;
    private String categorys = "";
    private CommodityAdapter commodityAdapter;
    /**
     * Mirrors the rows last shown by the adapter; used to map list positions and side-bar letters
     * to items.
     */
    private ArrayList<Commodity> lbs = new ArrayList<>();

    /**
     * Built with this activity as its callback; responses come back through onRequestSuccess with
     * the code passed to each request.
     */
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private ArrayList<ClassificationAndIndexOne> classificationAndIndexOnes = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_testing_commodity;
    }

    @Override
    protected void initView() {
        if (StringUtil.isEmpty(getIntent().getStringExtra("name"))) {
            title(true, "检测商品");
        } else {
            title(true, getIntent().getStringExtra("name"));
        }
        merchantPkey = getIntent().getStringExtra("merchantPkey");

        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String name) {
                // Only the search IME action triggers a request; other editor actions are ignored.
                // The text is stored in name so later category filtering keeps it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(TestingCommodityActivity.this);
                    TestingCommodityActivity.this.name = name;
                    marketPresenter.testManageListByGoods(TestingCommodityActivity.this, merchantPkey, categorys, name, zProgressHUD, 10);
                }
            }
        });

        /** 设置分隔线 */
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commodityAdapter = new CommodityAdapter(new ArrayList<Commodity>());
        mRv.setAdapter(commodityAdapter);
        // No paging or pull-to-refresh; each goods response replaces the whole list.
        mRv.setNoMore(true);
        mRv.setPullRefreshEnabled(false);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position > -1) {
                    try {
                        // List positions are one ahead of lbs indices, matching the i + 1 used by
                        // the side bar. Position 3 shows lbs.get(2).character, while position 0
                        // asks for index -1, throws, and the catch leaves the label unchanged.
                        mTvType.setText(lbs.get(position - 1).character);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                Log.e("SideBar", index + " " + selectStr);
                // Scrolls to the first commodity whose character equals the selected letter,
                // ignoring case. If no item matches, nothing happens.
                for (int i = 0; i < lbs.size(); i++) {
                    if (selectStr.equalsIgnoreCase(lbs.get(i).character)) {
                        mRv.smoothMoveToPosition(i + 1);
                        return;
                    }
                }
            }
        });


        // Codes 10 and 20 select the matching branch in onRequestSuccess.
        marketPresenter.testManageListByGoods(this, merchantPkey, categorys, name, zProgressHUD, 10);
        marketPresenter.testManageListByCategory(this, merchantPkey, zProgressHUD, 20);
    }

    @OnClick({R.id.add, R.id.right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                Dialogs.Dialog_classification(this, classificationAndIndexOnes, new Dialogs.Text() {
                    @Override
                    public void Text(String string) {
                        // The string picked in the dialog becomes the category filter, and goods
                        // are re-requested with the current search name.
                        categorys = string;
                        marketPresenter.testManageListByGoods(TestingCommodityActivity.this, merchantPkey, categorys, name, zProgressHUD, 10);
                    }
                });
                break;
            case R.id.add:
                // Returns a result only when exactly one entry is selected in the adapter's map.
                // With zero or two entries the click does nothing and the activity stays open.
                if (commodityAdapter.getMap() != null && commodityAdapter.getMap().size() == 1) {
                    for (String s : commodityAdapter.getMap().keySet()) {
                        final Intent intent = getIntent();
                        // Reuses the incoming intent as the result. The map value is cast to
                        // Serializable and throws if the stored object is not.
                        intent.putExtra("commodity", (Serializable) commodityAdapter.getMap().get(s));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(int code, Object result) {
        switch (code) {
            case 10:
                // lbs is cleared before the success check so that it never keeps rows from an
                // earlier response.
                lbs.clear();
                ResultList1<Commodity> resultList = (ResultList1<Commodity>) result;
                if (resultList.success) {
                    // A null or empty result empties the adapter, and the header label keeps its
                    // previous text.
                    if (resultList.result != null && resultList.result.size() != 0) {
                        commodityAdapter.refresh(resultList.result);
                        this.lbs.addAll(resultList.result);
                        mTvType.setText(lbs.get(0).character);
                    } else {
                        commodityAdapter.refresh(new ArrayList<Commodity>());
                    }
                }
                break;
            case 20:
                final ResultList1<ClassificationAndIndexOne> one = (ResultList1<ClassificationAndIndexOne>) result;
                if (one.success && one.result != null && one.result.size() != 0) {
                    // Appends rather than replaces; initView issues this request once.
                    this.classificationAndIndexOnes.addAll(one.result);
                }
                break;
        }
    }
}
