/*
 * Lists detection records page by page, filtered by a status index chosen in a picker, and lets
 * each row be processed through a two-field input dialog. Queries go through
 * MarketPresenter.queryDetection with request code 10, and updates go through handleDetection with
 * code 20. Both replies arrive in onRequestSuccess. There the page counter decides between
 * replacing and appending rows, and a successful update triggers a full reload.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.MyCheckAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.Detection;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class MyCheckActivity extends MyBaseActivity {

    @BindView(R.id.rv)
    XRecyclerView mRv;
    /**
     * Status filter sent with every query, equal to the picker index: 0, 1 or 2 in the order of
     * the picker's labels.
     */
    private int type = 0;
    private String name = "";
    /**
     * Zero-based page index; refresh sets it to 0 and load-more raises it before requesting.
     */
    private int page = 0;
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private MyCheckAdapter myCheckAdapter;

    @Override
    public int getView() {
        return R.layout.activity_my_check;
    }

    @Override
    protected void initView() {
        title(true,"你点我检");
        //先拿当前时间戳存着
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "testAppoint", System.currentTimeMillis() + "");

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myCheckAdapter = new MyCheckAdapter(new ArrayList<Detection>());
        mRv.setAdapter(myCheckAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                marketPresenter.queryDetection(MyCheckActivity.this, type, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                page++;
                marketPresenter.queryDetection(MyCheckActivity.this, type, page, zProgressHUD, 10);
            }
        });
        myCheckAdapter.setOnItemClickListener(new MyCheckAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // The key is read before the dialog opens and captured as final, so the callback
                // acts on the tapped row even if the list reloads meanwhile.
                final int pkey = myCheckAdapter.getList().get(postion).pkey;
                Dialogs.Dialog_handle(MyCheckActivity.this, "预约处理", "请输入处理结果", "请输入经办人", 0, new Dialogs.Texts() {
                    @Override
                    public void Text(String[] string) {
                        // The dialog's two entries are passed in reverse order, the second entry
                        // before the first, followed by request code 20, which onRequestSuccess
                        // handles.
                        marketPresenter.handleDetection(MyCheckActivity.this, pkey, string[1], string[0], zProgressHUD, 20);
                    }
                },100);
            }
        });
        // The first load goes through onRefresh with page 0 and the initial type 0.
        mRv.refresh();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                ResultPage<Detection> data1 = (ResultPage<Detection>) data;
                if (data1.success) {
                    // Non-empty content replaces the list on page 0 and is appended on later
                    // pages.
                    if (data1.result.content != null && data1.result.content.size() != 0) {
                        if (page == 0) {
                            mRv.refreshComplete();
                            myCheckAdapter.refresh(data1.result.content);
                        } else {
                            mRv.loadMoreComplete();
                            myCheckAdapter.add(data1.result.content);
                        }
                    } else {
                        // An empty reply clears the list only on page 0. On any page it stops both
                        // spinners and turns off load-more, so an empty page ends paging just as
                        // the last flag does.
                        if (page == 0) myCheckAdapter.refresh(new ArrayList<Detection>());
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }
                    if (data1.result.last) {
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }
                }
                break;
            case 20:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(this, "处理成功！", true, true);
                    // After a successful update the list reloads from page 0, so the processed row
                    // shows its new state.
                    mRv.refresh();
                }
                break;

        }
    }

    @OnClick({R.id.screen, R.id.qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.screen:
                ArrayList<String> list = new ArrayList<String>() {
                    {
                        add("全部");
                        add("已处理");
                        add("未处理");
                    }
                };
                // The current type is passed as the preselected item; choosing an item stores its
                // index and reloads from page 0.
                MyDialog.Dialog_Picker_One(this, "处理状态", list, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int i) {
                        type = i;
                        mRv.refresh();
                    }
                }, type);
                break;
            case R.id.qr:
                startActivity(new Intent(this, QrActivity.class));
                break;
        }
    }
}
