/*
 * Lists nucleic-acid test reports by elapsed-time range, with paging. Each tab selection calls
 * setRange, which swaps in a fresh adapter for that range's row type and starts a refresh. The
 * refresh and load-more callbacks query page and range as code 10, and the reply either replaces
 * or extends the list. Tapping a row zooms its photo or confirms deletion (code 20, then refresh),
 * and the QR button fetches a code (30) that is shown in a dialog.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.NucleicAcidTest;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 核酸检测管理：按距上次检测的时长分页查看上报记录（1 小于 48h，2 48-72h，3 72-96h，4 96h 以上）。
 * 48h 内的记录显示上报照片（DataAdapter 类型 28，点照片放大），超时的显示超时标记并可删除（类型 29）。
 * 右上的二维码是本市场的核酸上报码。
 */
public class NucleicAcidActivity extends MyBaseActivity {
    @BindView(R.id.toolbar_tl_tab)
    TabLayout tabLayout;
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;

    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private DataAdapter<NucleicAcidTest> dataAdapter;
    /**
     * The range sent to the server, 1 to 4, always the selected tab position plus one.
     */
    private int range = 1;
    /**
     * Zero-based index of the page last requested; 0 means the reply replaces the list.
     */
    private int page = 0;

    @Override
    public int getView() {
        return R.layout.activity_nucleic_acid;
    }

    @Override
    protected void initView() {
        title(true, "核酸检测管理");
        mNoRv.rv.addItemDecoration(new SpaceItemDecoration(0, 2));
        mNoRv.rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mNoRv.setText("暂无核酸记录");
        mNoRv.rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before querying so the reply is handled as the first page.
                page = 0;
                mNoRv.completeData();
                marketPresenter.nucleicacidtestQuery(NucleicAcidActivity.this, page, range, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                page++;
                marketPresenter.nucleicacidtestQuery(NucleicAcidActivity.this, page, range, zProgressHUD, 10);
            }
        });
        tabLayout.addTab(tabLayout.newTab().setText("48h内"));
        tabLayout.addTab(tabLayout.newTab().setText("48-72h"));
        tabLayout.addTab(tabLayout.newTab().setText("72-96h"));
        tabLayout.addTab(tabLayout.newTab().setText("96h以上"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 3 map to ranges 1 to 4. Reselecting the current tab does
                // nothing.
                setRange(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Called directly because adding the first tab selects it before the listener is attached,
        // so no callback fires for range 1.
        setRange(1);
    }

    private void setRange(int r) {
        range = r;
        // A new adapter is made for each range because the row type is fixed at construction: 28
        // for range 1, 29 otherwise. For example, the fourth tab is position 3, which gives range
        // 4, type 29, with delete enabled.
        dataAdapter = new DataAdapter<>(this, new ArrayList<NucleicAcidTest>(), range == 1 ? 28 : 29);
        dataAdapter.setDel(range != 1);
        dataAdapter.setOnItemClickItem(new DataAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Read from the adapter that is current at tap time. The item is final so that the
                // dialog callback can use it.
                final NucleicAcidTest test = dataAdapter.getData().get(position);
                // range is read at tap time; setRange changes range and the adapter together, so
                // they always match.
                if (range == 1) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(test.image);
                    startActivity(new Intent(NucleicAcidActivity.this, ZoomImageActivity.class).putStringArrayListExtra("imageUrls", urls));
                } else {
                    new AlertDialog.Builder(NucleicAcidActivity.this).setMessage("确定删除" + test.name + "的核酸记录？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    marketPresenter.nucleicacidtestDel(NucleicAcidActivity.this, test.pkey, zProgressHUD, 20);
                                }
                            }).show();
                }
            }
        });
        mNoRv.rv.setAdapter(dataAdapter);
        // refresh drives onRefresh, which resets page and queries the new range without a separate
        // call.
        mNoRv.rv.refresh();
    }

    @OnClick(R.id.qr)
    public void onViewClicked(View view) {
        marketPresenter.qrCode(this, zProgressHUD, 30);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                ResultPage<NucleicAcidTest> resultPage = (ResultPage<NucleicAcidTest>) data;
                if (resultPage.success) {
                    // An empty later page keeps the rows already shown; only an empty first page
                    // clears the list and shows the empty state.
                    if (resultPage.result.content == null || resultPage.result.content.isEmpty()) {
                        if (page == 0) {
                            dataAdapter.upData(new ArrayList<NucleicAcidTest>());
                            mNoRv.noData();
                        }
                    } else if (page == 0) {
                        dataAdapter.upData(resultPage.result.content);
                    } else {
                        dataAdapter.add(resultPage.result.content);
                    }
                    mNoRv.rv.refreshComplete();
                    mNoRv.rv.loadMoreComplete();
                    // Both spinners stop whatever the page. The server's last flag decides whether
                    // load-more stays enabled.
                    mNoRv.rv.setNoMore(resultPage.result.last);
                }
                break;
            case 20:
                Result1<Boolean> del = (Result1<Boolean>) data;
                // Deletion counts only when the result is Boolean TRUE; a null result is treated
                // as not deleted.
                if (del.success && Boolean.TRUE.equals(del.result)) {
                    MyToast.showShort(this, "删除成功");
                    // Reloads from page 0 so the removed row disappears.
                    mNoRv.rv.refresh();
                }
                break;
            case 30:
                Result1<String> qr = (Result1<String>) data;
                if (qr.success) {
                    MyDialog.Dialog_Qr(this, qr.result);
                }
                break;
        }
    }
}
