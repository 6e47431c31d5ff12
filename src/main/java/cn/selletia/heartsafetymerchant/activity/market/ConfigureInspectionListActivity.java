/*
 * Lists inspection categories with their sub-categories, filtered by a name typed in the search
 * box, and lets the user add, edit, delete or enable and disable them. Taps and switch toggles
 * store the touched row in postion and postionSon (-1 means the top-level category itself), and
 * later replies and edit-screen results read those two fields to find the row to change. Edits run
 * in ConfigureInspectionAddEditActivity under request code 1. onActivityResult then patches or
 * removes the row locally, or reloads the whole list as request 10. Enable toggles go out as
 * request 20 and flip isOpened only after success.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.ConfigureInspectionAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.ClassificationAndIndexOne;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.FindEditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigureInspectionListActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    XRecyclerView mRv;
    @BindView(R.id.et_find)
    FindEditText mEtFind;

    private ConfigureInspectionAdapter configureInspectionAdapter;
    private int page = 0;
    /**
     * Index of the last touched top-level row in the adapter's list, shared by the click, toggle
     * and result handlers.
     */
    private int postion;
    /**
     * Index within that row's sub-category list, or -1 when the top-level row itself was touched.
     */
    private int postionSon = -1;
    /**
     * Current search text. Every list request sends it, so reloads after an edit keep the filter.
     */
    private String name = "";
    private MarketPresenter marketPresenter = new MarketPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_configure_inspection;
    }

    @Override
    protected void initView() {
        title(true, "商户巡查配置");
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String text) {
                // Only the keyboard's search action applies the text. refresh() then runs
                // onRefresh below, which sends the list request with the new name.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(ConfigureInspectionListActivity.this);
                    name=text;
                    mRv.refresh();
                }
            }
        });
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        configureInspectionAdapter = new ConfigureInspectionAdapter(new ArrayList<ClassificationAndIndexOne>());
        mRv.setAdapter(configureInspectionAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull and every refresh() call load the full list as request 10.
                page = 0;
                marketPresenter.targetList(ConfigureInspectionListActivity.this,name, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                page++;
            }
        });
        configureInspectionAdapter.setOnItemClickListener(new ConfigureInspectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int posSon) {
                postion = pos;
                postionSon = posSon;
                // For a top-level row the category object is passed whole, and the edit screen
                // reads its Pkey.
                if (postionSon == -1) //大类
                {
                    Intent intent = new Intent(ConfigureInspectionListActivity.this, ConfigureInspectionAddEditActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("addEdit", 1);
                    intent.putExtra("ClassificationAndIndexOne", (Serializable) configureInspectionAdapter.getStrings().get(postion));
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(ConfigureInspectionListActivity.this, ConfigureInspectionAddEditActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("addEdit", 1);
                    // The child is taken from the adapter's own list and given its parent's key
                    // and name before being sent, so the edit screen can show the parent and save
                    // with it as targetUp. For example, tapping child 0 of row 2 copies row 2's
                    // Pkey and name onto that child.
                    ClassificationAndIndexOne.ClassificationAndIndexTwo classificationAndIndexTwo = configureInspectionAdapter.getStrings().get(postion).arrayList.get(posSon);
                    classificationAndIndexTwo.pPkey = configureInspectionAdapter.getStrings().get(postion).Pkey;
                    classificationAndIndexTwo.pName = configureInspectionAdapter.getStrings().get(postion).name;
                    intent.putExtra("ClassificationAndIndexTwo", classificationAndIndexTwo);
                    startActivityForResult(intent, 1);
                }
            }
        });
        configureInspectionAdapter.setOnCheck(new ConfigureInspectionAdapter.OnCheck() {
            @Override
            public void onCheck(int pos, int posSon) {
                postion = pos;
                postionSon = posSon;
                if (postionSon == -1) //大类
                {
                    // Only the key is sent; the local isOpened flag stays unchanged until the
                    // request-20 reply confirms it.
                    marketPresenter.targetEnable(ConfigureInspectionListActivity.this,"" + configureInspectionAdapter.getStrings().get(postion).Pkey, zProgressHUD, 20);
                } else {
                    marketPresenter.targetEnable(ConfigureInspectionListActivity.this,"" + configureInspectionAdapter.getStrings().get(postion).arrayList.get(posSon).Pkey, zProgressHUD, 20);
                }
            }
        });
        // Triggers the first load through the same refresh path as a pull.
        mRv.refresh();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case 10://列表
                ResultList1<ClassificationAndIndexOne> NSResult1 = (ResultList1) response;
                if (NSResult1.success) {
                    // A null or empty result shows an empty list, while a failed request keeps the
                    // old rows.
                    if (NSResult1.result == null || NSResult1.result.size() == 0) {
                        configureInspectionAdapter.refresh(new ArrayList<ClassificationAndIndexOne>());
                    } else {
                        configureInspectionAdapter.refresh(NSResult1.result);
                    }
                }
                // After every list reply, success or not, the indicator stops and load-more is
                // turned off, so no further pages are asked for.
                mRv.refreshComplete();
                mRv.setNoMore(true);
                break;
            case 20://启用禁用
                Result1 result1 = (Result1) response;
                if (result1.success) {
                    // The positions stored by onCheck pick which flag to invert: the category's
                    // own when postionSon is -1, otherwise that child's.
                    if (postionSon == -1) //大类
                    {
                        configureInspectionAdapter.getStrings().get(postion).isOpened = !configureInspectionAdapter.getStrings().get(postion).isOpened;
                    } else {
                        configureInspectionAdapter.getStrings().get(postion).arrayList.get(postionSon).isOpened = !configureInspectionAdapter.getStrings().get(postion).arrayList.get(postionSon).isOpened;
                    }
                }
                // This notify also runs on failure, redrawing the row from the unchanged flag. The
                // index passed is postion + 1, one past the list index.
                configureInspectionAdapter.notifyItemChanged(postion + 1);
                break;
        }
    }


    @OnClick({R.id.add1, R.id.add2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add1://新增小类
                // Add screens get no item object; addEdit 0 tells them to start empty.
                Intent intent = new Intent(this, ConfigureInspectionAddEditActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("addEdit", 0);
                startActivityForResult(intent, 1);
                break;
            case R.id.add2://新增大类
                Intent intent1 = new Intent(this, ConfigureInspectionAddEditActivity.class);
                intent1.putExtra("type", 0);
                intent1.putExtra("addEdit", 0);
                startActivityForResult(intent1, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only edit-screen results (request 1) that ended with RESULT_OK are handled; a back press
        // returns RESULT_CANCELED and leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 1) {
            MyLog.e("RESULT_OK", "RESULT_OK");
            int type = data.getIntExtra("type", 0);
            int addEdit = data.getIntExtra("addEdit", 0);
            int del = data.getIntExtra("del", 0);
            if (type == 0) { //大类
                // A new top-level item has no row yet, so the list is reloaded with the current
                // filter.
                if (addEdit == 0)  //新增
                {
                    marketPresenter.targetList(this, name,zProgressHUD, 10);
                } else {//编辑
                    if (del == 1)//删除
                    {
                        // A delete removes the row at the position stored when it was tapped.
                        configureInspectionAdapter.remove(postion);
                    } else {
                        // These locals shadow the search-text field only inside this block. The
                        // row's name, sort and enabled flag are patched from the edit screen's
                        // extras, with isOpened defaulting to true, and no reload is made.
                        String name = data.getStringExtra("name");
                        String sort = data.getStringExtra("sort");
                        boolean isOpened = data.getBooleanExtra("isOpened", true);
                        configureInspectionAdapter.getStrings().get(postion).name = name;
                        configureInspectionAdapter.getStrings().get(postion).sort = sort;
                        configureInspectionAdapter.getStrings().get(postion).isOpened = isOpened;
                        configureInspectionAdapter.notifyItemChanged(postion+1);
                    }
                }
            } else {
                // Sub-category adds and edits reload the whole list, because an edit can pick a
                // different parent, which patching the child in place would not reflect. Only
                // deletes are applied locally, through remove(postion, postionSon).
                if (addEdit == 0)  //新增
                {
                    marketPresenter.targetList(this, name,zProgressHUD, 10);
                } else {//编辑
                    if (del == 1)//删除
                    {
                        configureInspectionAdapter.remove(postion, postionSon);
                    } else {
                        marketPresenter.targetList(this, name,zProgressHUD, 10);
                    }
                }
            }
        }
    }
}
