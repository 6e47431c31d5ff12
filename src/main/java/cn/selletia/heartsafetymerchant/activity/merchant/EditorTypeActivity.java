/*
 * Lets the merchant edit goods categories and save the result. initView asks the presenter for the
 * category tree with request code 20, and the reply in onRequestDataSuccess builds the
 * EditorTypeAdapter that shows it. The save button walks the adapter's first-rank entries and
 * their second-rank children, turns each into a pkey/status map and sends the list with code 21. A
 * successful code-21 reply closes the screen.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.EditorTypeAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.tworanklist.DataListTree;
import cn.selletia.heartsafetymerchant.adapter.merchant.tworanklist.EditorTypeRecyclerViewAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsAllTypeBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.ShopsManagePresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 编辑分类
 */
public class EditorTypeActivity extends MyBaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.rightbutton)
    TextView mRightbutton;
    @BindView(R.id.rv_type)
    RecyclerView mRvType;
    /**
     * Stays null until a code-20 reply succeeds; the save handler checks it so that clicks before
     * the tree is loaded do nothing.
     */
    private EditorTypeAdapter mEditorTypeAdapter;
    private ShopsManagePresenter mShopsManagePresenter;
    private List<GoodsAllTypeBean.Data> oneList = new ArrayList<>();
    private EditorTypeRecyclerViewAdapter mEditorTypeRecyclerViewAdapter;
    /**
     * Parallel to mListKey: entry j of each list comes from the same category, and the save
     * handler pairs them by that index.
     */
    private List<String> mListStatus = new ArrayList<>();
    private List<String> mListKey = new ArrayList<>();
    private List<DataListTree<GoodsAllTypeBean.Data, GoodsAllTypeBean.Data.Two>> mDataListTrees = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_editor_type;
    }

    @Override
    protected void initView() {
        mTextTitle.setText("编辑分类");

        mRightbutton.setVisibility(View.VISIBLE);
        mRightbutton.setTextColor(getResources().getColor(R.color.black));
        mRightbutton.setText("保存");

        mShopsManagePresenter = new ShopsManagePresenter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvType.setLayoutManager(linearLayoutManager);

        // The reply comes back through onRequestDataSuccess with what == 20.
        mShopsManagePresenter.getGoodsType1(this, zProgressHUD, 20);


    }

    @OnClick({R.id.image_back, R.id.rightbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.rightbutton:
                if (mEditorTypeAdapter == null) {
                    break;
                }
                // Flattens the two-level tree depth first, each parent before its children:
                // parents A (children a1, a2) and B (no children) give keys A, a1, a2, B in that
                // order.
                for (int i = 0; i < mEditorTypeAdapter.mOneRankList.size(); i++) {
                    mListStatus.add(mEditorTypeAdapter.mOneRankList.get(i).value.status);
                    mListKey.add(mEditorTypeAdapter.mOneRankList.get(i).value.pkey);
                    for (int j = 0; j < mEditorTypeAdapter.mOneRankList.get(i).mTwoList.size(); j++) {
                        mListStatus.add(mEditorTypeAdapter.mOneRankList.get(i).mTwoList.get(j).value.status);
                        mListKey.add(mEditorTypeAdapter.mOneRankList.get(i).mTwoList.get(j).value.pkey);
                    }
                }
                // Zips the two lists by index into one map per category holding its pkey and
                // status.
                ArrayList<Map<String, Object>> list = new ArrayList<>();
                for (int j = 0; j < mListStatus.size(); j++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pkey", mListKey.get(j));
                    map.put("status", mListStatus.get(j));
                    list.add(map);
                }
                MyLog.d("-----!!!!!!!!!", list.toString());
                // Code 21 routes the server reply to the second case of onRequestDataSuccess.
                mShopsManagePresenter.upDateType(this, list, zProgressHUD, 21);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int what, Object bean) {
        switch (what) {
            case 20:
                GoodsAllTypeBean goodsAllTypeBean = (GoodsAllTypeBean) bean;
                // On a failed reply no adapter is set, so the list stays empty and the save button
                // keeps doing nothing.
                if (goodsAllTypeBean.success) {
                    oneList = goodsAllTypeBean.mDataList;
                    mEditorTypeAdapter = new EditorTypeAdapter(this, goodsAllTypeBean.mDataList, oneList);
                    mRvType.setAdapter(mEditorTypeAdapter);
                }
                break;
            case 21:
                // This reply arrives as a raw JSON string, not as a parsed bean.
                String str = (String) bean;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // optBoolean gives false when the key is missing, so the screen closes only on
                    // an explicit success; a parse error is just printed and the screen stays
                    // open.
                    if (jsonObject.optBoolean("success")) {
                        MyToast.showShort(this, "操作成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }
}
