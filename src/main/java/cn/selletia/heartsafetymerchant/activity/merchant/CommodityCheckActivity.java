/*
 * Lists inventory check sheets page by page and starts new checks. A refresh resets to page 0 and
 * a load-more moves to the next page. Both query CommodityCheckPresenter with request code 10 and
 * an optional date filter, and onRequestDataSuccess passes each page to RecyclerViewUtils. A new
 * check is a two-step result chain. Request 1 opens ShopsManageActivity to pick goods. A non-empty
 * pick opens CommodityCheckAddActivity as request 2, and when that returns OK the list reloads.
 * Tapping a row opens its details.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityCheckAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.CheckBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CommodityCheckPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class CommodityCheckActivity extends MyBaseActivity {
    /**
     * The inner list of the NoDataXRecyclerView, taken from mNoRv in initView; all list setup goes
     * through it.
     */
    public XRecyclerView mRv;
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.add)
    TextView add;
    /**
     * Created as a field with this activity, so it exists before initView sets the loading
     * listener.
     */
    private CommodityCheckPresenter commodityCheckPresenter = new CommodityCheckPresenter(this);
    private CommodityCheckAdapter commodityCheckAdapter;
    /**
     * Current page; set to 0 on refresh and raised by one on each load-more.
     */
    private int page;
    /**
     * Date filter sent with every query; empty until a date is picked on the screen dialog.
     */
    private String time = "";

    @Override
    public int getView() {
        return R.layout.activity_commodity_check;
    }

    @Override
    protected void initView() {
        title(true, "商品盘点");

        // Spacing between the list rows.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);

        mRv = mNoRv.rv;
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list; the first refresh fills it.
        commodityCheckAdapter = new CommodityCheckAdapter(new ArrayList<CheckBean>() {
        });
        mRv.setAdapter(commodityCheckAdapter);

        commodityCheckAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                // The row's CheckBean is put into the Intent, so it goes to the details screen as
                // an extra.
                CheckBean checkBean = (CheckBean) commodityCheckAdapter.getmDataListItem(position);
                startActivity(new Intent(CommodityCheckActivity.this, CommodityCheckDetailsActivity.class)
                        .putExtra("checkBean", checkBean));
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                // Runs before the query, so the empty-list state is reset each time the list
                // reloads.
                mNoRv.completeData();
                commodityCheckPresenter.checkQuery(CommodityCheckActivity.this, time, page,
                        zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page; setPageDate receives this page number with the answer.
                page++;
                commodityCheckPresenter.checkQuery(CommodityCheckActivity.this, time, page,
                        zProgressHUD, 10);

            }
        });
        // Picture and text that the NoDataXRecyclerView shows when there are no check sheets.
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无盘点单");
        // Calls onRefresh, which loads page 0.
        mRv.refresh();

        // A "type" extra of true opens goods selection at once, after the first load has been
        // asked for.
        if (getIntent().getBooleanExtra("type", false)) {
            add.performClick();
        }


    }

    @OnClick({R.id.add, R.id.screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // An empty list is sent, so goods selection opens with nothing picked; "isCheck"
                // tells the screen it is picking for a check.
                ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();

                Intent intent = new Intent(this, ShopsManageActivity.class);
                intent.putExtra("goodsDetails", goodsDetails);
                intent.putExtra("isCheck", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.screen:
                MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
                    @Override
                    public void Text(String string) {
                        // Keeps the first ten characters of the dialog's answer as the filter,
                        // then reloads from page 0; the answer must have at least ten characters.
                        time = string.substring(0, 10);
                        mRv.refresh();
                    }

                }, new boolean[]{true, true, true, false, false, false}, "选择日期", false, false, true, false, "确认");
                break;

        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // 10 is the request code that both loading paths pass to checkQuery.
        if (requestCode == 10) {
            ResultPage<CheckBean> resultPage = (ResultPage) data;
            RecyclerViewUtils.setPageDate(resultPage, mNoRv, commodityCheckAdapter, page);
            // The total number of sheets, resultPage.result.totalElements, is shown in dark
            // colored text after the label.
            num.setText(Html.fromHtml("盘点单总数 <font color='#333333'>" + resultPage.result.totalElements + "</font>"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so neither request goes on without RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = (ArrayList<GoodsListBean.Data.GoodsDetails>) data.getSerializableExtra("goodsDetails");

                    // If no goods were picked, nothing happens and the add screen is not opened.
                    if (goodsDetails.isEmpty()) {
                        return;
                    } else {
                        Intent intent = new Intent(this, CommodityCheckAddActivity.class);
                        intent.putExtra("goodsDetails", goodsDetails);
                        // Request 2 comes back to case 2, which reloads the list so the new sheet
                        // appears.
                        startActivityForResult(intent, 2);
                    }
                    break;
                case 2:
                    mRv.refresh();
                    break;
            }
        }
    }
}
