/*
 * Lists certificate warnings in a paged, pull-to-refresh list with three tabs. The tab chosen in
 * onViewClicked sets the field type, which both the adapter and every
 * MarketPresenter.credentialsQuery call use. The shared page field holds the requested page: it is
 * reset to 0 on refresh and advanced on load more. Results come back under request code 10, either
 * to onRequestDataSuccess, which replaces or appends rows, or to onRequestDataFaild, which closes
 * the loading states. Tapping a row opens that certificate's file URL in ZoomImageActivity.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.SupervisionCertificates;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 证照预警
 */

public class CertificatesActivity extends MyBaseActivity {

    @BindView(R.id.recycler1)
    NoDataXRecyclerView mRv;
    private DataAdapter dataAdapter;
    private ArrayList<Map<String, String>> strings1 = new ArrayList<>();
    /**
     * Zero-based page index shared by the loading listener and both result callbacks. They read it
     * to tell a first page from a later one, so it must match the request in flight.
     */
    private int page = 0;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.t3)
    TextView t3;
    @BindView(R.id.v3)
    View v3;
    /**
     * Current tab, 0, 1 or 2, matching t1, t2 and t3. It is read when a request is sent, so a
     * change takes effect on the next refresh.
     */
    private int type = 0;
    private MarketPresenter marketPresenter= new MarketPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_certificates;
    }

    @Override
    protected void initView() {
        title(true, "证照预警");
    }

    @Override
    public void initData() {

        dataAdapter = new DataAdapter(this, new ArrayList() {
        }, 6);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 2);
        mRv.rv.addItemDecoration(spaceItemDecoration);
        mRv.rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.rv.setAdapter(dataAdapter);
        // The adapter gets the starting tab before the first load, so rows are drawn for the same
        // type that is queried.
        dataAdapter.setType1(type);

        mRv.rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 0, which makes the success callback replace the
                // list instead of appending to it.
                page = 0;
                mRv.completeData();
                marketPresenter.credentialsQuery(CertificatesActivity.this,page,type,zProgressHUD,10);
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request, and a failed load-more steps it
                // back in onRequestDataFaild.
                page++;
                marketPresenter.credentialsQuery(CertificatesActivity.this,page,type,zProgressHUD,10);
            }
        });

        // The loading listener is set above first because this call starts the initial load
        // through onRefresh.
        mRv.rv.refresh();
        //如果没有数据，设置显示内容
        mRv.setPic(R.mipmap.nodata);
        mRv.setText("暂无预警消息");

        dataAdapter.setOnItemClickItem(new DataAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ArrayList<String>urls=new ArrayList<>();
                // Only the tapped row's fileUrl is sent, as a one-element list under the
                // "imageUrls" key.
                urls.add(((SupervisionCertificates) dataAdapter.getData().get(position)).fileUrl);
                Intent intent = new Intent(CertificatesActivity.this, ZoomImageActivity.class);
                intent.putStringArrayListExtra("imageUrls",urls);
                CertificatesActivity.this.startActivity(intent);
            }
        });


    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        super.onRequestDataSuccess(requestCode, data);
        // Results that arrive after the activity has begun finishing are dropped, so no views are
        // touched.
        if (!mActivity.isFinishing()) {

            if (requestCode == 10) {
                ResultPage<SupervisionCertificates> data1 = (ResultPage<SupervisionCertificates>) data;
                // An unsuccessful result closes both loading states before returning.
                if (!data1.success) {
                    mRv.rv.refreshComplete();
                    mRv.rv.loadMoreComplete();
                    return;
                }

                // An empty first page clears the list; an empty later page keeps the rows
                // already shown.
                if (data1.result.content == null || data1.result.content.size() == 0) {
                    // Example: a refresh that returns no rows with page 0 empties the adapter and
                    // shows the no-data picture and text set in initData. A load more at page 3
                    // that returns nothing only ends the footer loading state.
                    if (page == 0) {
                        dataAdapter.upData(new ArrayList<SupervisionCertificates>());
                        mRv.noData();
                    } else {
                        mRv.rv.loadMoreComplete();
                    }
                } else {

                    if (page == 0) {
                        mRv.rv.refreshComplete();
                        dataAdapter.upData(data1.result.content);
                    } else {
                        mRv.rv.loadMoreComplete();
                        dataAdapter.add(data1.result.content);
                    }
                }

                // When the result marks this page as the last, both indicators are closed and
                // further load more is switched off with setNoMore.
                if (data1.result.last) {
                    mRv.rv.refreshComplete();
                    mRv.rv.loadMoreComplete();
                    mRv.rv.setNoMore(true);
                }

            }
        }
    }

    @Override
    public void onRequestDataFaild(int requestCode, String faild) {
        super.onRequestDataFaild(requestCode, faild);
        if (requestCode == 10) {
            // Example: a load more that moved page from 2 to 3 and then fails returns it to 2, so
            // the next attempt asks for page 3 again. A failed refresh leaves page at 0.
            if (page > 0) {
                page--;
            }
            mRv.rv.refreshComplete();
            mRv.rv.loadMoreComplete();
        }
    }

    @OnClick({R.id.t1, R.id.t2, R.id.t3})
    public void onViewClicked(View view) {
        // Each case shows the chosen tab's text and underline in blue4, resets the other two to
        // text1 and white, and stores the tab index in both the adapter and type.
        switch (view.getId()) {
            case R.id.t1:
                t1.setTextColor(getResources().getColor(R.color.blue4));
                t2.setTextColor(getResources().getColor(R.color.text1));
                t3.setTextColor(getResources().getColor(R.color.text1));

                v1.setBackgroundColor(getResources().getColor(R.color.blue4));
                v2.setBackgroundColor(getResources().getColor(R.color.white));
                v3.setBackgroundColor(getResources().getColor(R.color.white));
                dataAdapter.setType1(0);
                type = 0;

                break;
            case R.id.t2:
                t1.setTextColor(getResources().getColor(R.color.text1));
                t2.setTextColor(getResources().getColor(R.color.blue4));
                t3.setTextColor(getResources().getColor(R.color.text1));

                v1.setBackgroundColor(getResources().getColor(R.color.white));
                v2.setBackgroundColor(getResources().getColor(R.color.blue4));
                v3.setBackgroundColor(getResources().getColor(R.color.white));
                dataAdapter.setType1(1);
                type = 1;
                break;
            case R.id.t3:
                t1.setTextColor(getResources().getColor(R.color.text1));
                t2.setTextColor(getResources().getColor(R.color.text1));
                t3.setTextColor(getResources().getColor(R.color.blue4));

                v1.setBackgroundColor(getResources().getColor(R.color.white));
                v2.setBackgroundColor(getResources().getColor(R.color.white));
                v3.setBackgroundColor(getResources().getColor(R.color.blue4));
                dataAdapter.setType1(2);
                type = 2;

                break;
        }
        // Refreshing after the switch resets page to 0 and queries with the new type, replacing
        // the previous tab's rows.
        mRv.rv.refresh();
    }
}
