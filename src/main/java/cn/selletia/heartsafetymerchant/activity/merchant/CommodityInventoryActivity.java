/*
 * Lists inventory goods page by page and routes into stock checks. Paging state lives in page and
 * ascending: onRefresh resets page to 0, onLoadMore increments it, and both query
 * CommodityInventoryPresenter under request code 10. RecyclerViewUtils.setPageDate applies that
 * reply to the list. Tapping sort flips ascending and refreshes. Tapping screen opens
 * ShopsManageActivity under request 2; its chosen goods open CommodityCheckAddActivity under
 * request 3, and a successful check refreshes this list. Tapping a row opens that item's flow
 * screen.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityInventoryAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.InventoryBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CommodityInventoryPresenter;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.widget.FindEditText;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 商品库存界面
 */
public class CommodityInventoryActivity extends MyBaseActivity {

    @BindView(R.id.et_find)
    FindEditText mEtFind;
    @BindView(R.id.sort)
    TextView sort;
    @BindView(R.id.num)
    TextView num;

    /**
     * Not bound by ButterKnife; initView takes it from the NoDataXRecyclerView, and every refresh
     * call goes through it.
     */
    public XRecyclerView mRv;
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;

    /**
     * Page index sent with each query; refresh sets it to 0.
     */
    private int page;
    public String name = "";
    private String mobile = "";

    private CommodityInventoryAdapter commodityInventoryAdapter;

    private CommodityInventoryPresenter commodityInventoryPresenter = new CommodityInventoryPresenter(this);
    /**
     * Tri-state sort order: null until sort is first tapped, then alternating true and false; sent
     * as is with each query.
     */
    private Boolean ascending;

    @Override
    public int getView() {
        return R.layout.activity_commodity_inventory;
    }

    @Override
    protected void initView() {
        title(true, "商品库存");
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String name) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(CommodityInventoryActivity.this);
                    CommodityInventoryActivity.this.name = name;
                    // refresh fires onRefresh, which resets page and reloads from the first page.
                    mRv.refresh();
                }
            }
        });
        // Must run before any refresh, since the listeners and initial load below all use mRv.
        mRv = mNoRv.rv;
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commodityInventoryAdapter = new CommodityInventoryAdapter(new ArrayList() {
        });
        mRv.setAdapter(commodityInventoryAdapter);
        commodityInventoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                // The row object is cast to InventoryBean and sent whole in the "inventoryBean"
                // extra.
                InventoryBean inventoryBean = (InventoryBean) commodityInventoryAdapter.getmDataListItem(position);

                Intent intent = new Intent(CommodityInventoryActivity.this, CommodityInventoryFlowActivity.class);
                intent.putExtra("inventoryBean", inventoryBean);
                startActivity(intent);
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mNoRv.completeData();
                commodityInventoryPresenter.inventoryGoodsQuery(CommodityInventoryActivity.this, page, ascending, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so after the first load the next call asks for
                // page 1.
                page++;
                commodityInventoryPresenter.inventoryGoodsQuery(CommodityInventoryActivity.this, page, ascending, zProgressHUD, 10);
            }
        });
        mNoRv.setPic(R.mipmap.nodata4);
        mNoRv.setText("暂无商品");
        mRv.refresh();
    }

    @OnClick({R.id.screen, R.id.sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.screen:
                ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
                Intent intent = new Intent(this, ShopsManageActivity.class);
                // Opens the picker with an empty list and isCheck=true, the same extras
                // CommodityCheckAddActivity sends.
                intent.putExtra("goodsDetails", goodsDetails);
                intent.putExtra("isCheck", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.sort:
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.sort1);
                Matrix matrix = new Matrix();
                // The first tap treats the unset order as ascending.
                if (ascending == null) {
                    ascending = true;
                }
                // The icon reflects the value before the flip below. On the first tap it stays
                // unrotated, then ascending becomes false and the refresh queries with false. The
                // next tap turns it 180 degrees and queries with true.
                if (ascending) {
                    matrix.preRotate(0);
                } else {
                    matrix.preRotate(180);
                }
                bm = bm.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
                sort.setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(getResources(), bm), null);
                ascending = !ascending;
                mRv.refresh();
                break;
        }

    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                ResultPage<InventoryBean> resultPage = (ResultPage) data;
                RecyclerViewUtils.setPageDate(resultPage, mNoRv, commodityInventoryAdapter, page);
                // Shows resultPage.result.totalElements inside a dark font tag; Html.fromHtml
                // turns the tag into styled text.
                num.setText(Html.fromHtml("商品样数 " + "<font color='#333333'>" + resultPage.result.totalElements + "</font>"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mRv.refresh();
                    break;
                case 2:
                    ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = (ArrayList<GoodsListBean.Data.GoodsDetails>)
                            data.getSerializableExtra("goodsDetails");
                    // An empty selection ends here, so no check sheet is opened without goods.
                    if (goodsDetails.isEmpty())
                        return;
                    Intent intent = new Intent(this, CommodityCheckAddActivity.class);
                    intent.putExtra("goodsDetails", goodsDetails);
                    // CommodityCheckAddActivity answers request 3 with RESULT_OK after a
                    // successful save, which leads to the refresh below.
                    startActivityForResult(intent, 3);
                    break;
                case 3:
                    mRv.refresh();//在盘点单上刷新列表
                    break;
            }
        }
    }
}
