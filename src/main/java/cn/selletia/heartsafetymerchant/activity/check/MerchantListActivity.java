/*
 * Shows merchants as one flat list grouped by letter, with a horizontal row of area types, a
 * search box and a letter side bar. initView wires the widgets and sends two requests through
 * MarketPresenter: code 30 for area types and code 20 for merchants. Both answers come back in
 * onRequestDataSuccess, which either fills the type row or flattens the grouped merchants into lbs
 * and its copy findLbs. Each later filter tap, keystroke or search action sends request 20 again
 * with the current areaPkey and keyword, so those two fields hold the shared query state.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.check.MerchantListAdapter;
import cn.selletia.heartsafetymerchant.adapter.market.MerchantTypeAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.MerchantInfos;
import cn.selletia.heartsafetymerchant.model.market.AreaType;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.SideBar;

import java.util.ArrayList;

public class MerchantListActivity extends MyBaseActivity {


    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.et_find)
    EditText mEtFind;
    @BindView(R.id.rv_merchant)
    RecyclerView mRvMerchant;
    @BindView(R.id.bt_delete)
    ImageView mBtDelete;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.rightbutton)
    TextView rightbutton;
    @BindView(R.id.tv_type)
    TextView mTvType;

    private boolean mShouldScroll;
    private MerchantListAdapter merchantListAdapter;
    //商户列表
    private ArrayList<MerchantInfos> merchantInfos = new ArrayList<>();
    /**
     * Flattened merchants in display order, each holding its group's letter in character. The side
     * bar searches this list.
     */
    private ArrayList<MerchantInfos.Lb> lbs = new ArrayList<>();
    /**
     * Same rows as lbs. Item clicks and the letter header index into it by adapter position, and
     * it is emptied when an answer is empty.
     */
    private ArrayList<MerchantInfos.Lb> findLbs = new ArrayList<>();
    /**
     * Set when smoothMoveToPosition targets a row below the visible range. The next scroll
     * callback consumes it to finish the alignment.
     */
    private boolean move = false;

    @Override
    public int getView() {
        return R.layout.activity_merchant_list;
    }

    private String keyword;
    private String areaPkey;
    //民商户
    private MerchantTypeAdapter merchantTypeAdapter;
    private MarketPresenter marketPresenter;
    /**
     * Last area-type answer, with 全部 inserted at index 0 so its indices match the type row's
     * positions.
     */
    private ResultList1<AreaType> areaTypeResultList1;

    @Override
    protected void initView() {
        title(true, "商户列表");
        marketPresenter = new MarketPresenter(this);
        //总类型
        marketPresenter.merchantAreaType(this, zProgressHUD, 30);
        marketPresenter.getMerchantInfos(this, null, keyword, zProgressHUD, 20);
        //商户类型
        rv_type.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Seeds the type row with a single 全部 entry so the row has an item before the code 30
        // answer arrives.
        AreaType areaTypedata = new AreaType();
        areaTypedata.name = "全部";
        ArrayList<AreaType> arrayList = new ArrayList<>();
        arrayList.add(areaTypedata);
        merchantTypeAdapter = new MerchantTypeAdapter(arrayList);
        rv_type.setAdapter(merchantTypeAdapter);
        merchantTypeAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                // Position 0 is 全部 and clears the area filter. Other positions exist only after
                // the code 30 answer and index result directly; for example, tapping position 2
                // sends result.get(2).areaPkey.
                if (item == 0) {
                    areaPkey = "";
                } else {
                    areaPkey = areaTypeResultList1.result.get(item).areaPkey + "";
                }
                marketPresenter.getMerchantInfos(MerchantListActivity.this, areaPkey, keyword, zProgressHUD, 20);
            }
        });
        SpaceItemDecoration sp = new SpaceItemDecoration(0, 0);
        mRvMerchant.addItemDecoration(sp);
        mRvMerchant.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        merchantListAdapter = new MerchantListAdapter(lbs);
        mRvMerchant.setAdapter(merchantListAdapter);
        //详情
        merchantListAdapter.setOnItemClickListener(new MerchantListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                startActivity(new Intent(MerchantListActivity.this, MerchantDetailsActivity.class)
                        .putExtra("pkey", findLbs.get(postion).pkey + ""));
            }
        });
        mRvMerchant.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
                //第一个可见view的位置
                int p2 = l.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when no row is laid out, so the header
                // only changes for a real row.
                if (p2 > -1) {
                    mTvType.setText(findLbs.get(p2).character);
                }
            }
        });

        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                Log.e("SideBar", index + " " + selectStr);
                //匹配全部
                for (int i = 0; i < lbs.size(); i++) {
                    if (selectStr.equalsIgnoreCase(lbs.get(i).character)) {
                        smoothMoveToPosition(i);
                        return;
                    }
                }

            }
        });
        mEtFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each text change re-queries with the trimmed text, including the clear done by
                // bt_delete. Unlike the other calls, this one passes null for the progress
                // indicator.
                keyword = editable.toString().trim();
                marketPresenter.getMerchantInfos(MerchantListActivity.this, "" + areaPkey, keyword, null, 20);
            }
        });

        mEtFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    hideSoftKeyboard(MerchantListActivity.this);
                    marketPresenter.getMerchantInfos(MerchantListActivity.this, "" + areaPkey, keyword, zProgressHUD, 20);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 20:
                MerchantInfos datas = (MerchantInfos) data;
                if (datas.success) {
                    findLbs.clear();
                    // An empty answer shows an empty list and returns early, so lbs keeps the rows
                    // of the last non-empty answer.
                    if (datas.result == null || datas.result.size() == 0) {
                        findLbs.addAll(new ArrayList<MerchantInfos.Lb>());
                        merchantListAdapter.refresh(new ArrayList<MerchantInfos.Lb>());
                        return;
                    }
                    //解析数组
                    lbs.clear();
                    // Each merchant in a group's lb list takes the group's character. Groups A
                    // with two merchants and B with one become [A, A, B].
                    for (MerchantInfos m : datas.result) {
                        for (MerchantInfos.Lb l : m.lb) {
                            l.character = m.character;
                            lbs.add(l);
                        }
                    }
                    findLbs.addAll(lbs);
                    merchantListAdapter.refresh(lbs);
                }
                break;
            //民商户类型
            case 30:
                areaTypeResultList1 = (ResultList1<AreaType>) data;
                if (areaTypeResultList1.success && areaTypeResultList1.result != null) {
                    AreaType areaType = new AreaType();
                    areaType.name = "全部";
                    // Index 0 gets 全部 so list indices equal the positions the type row's click
                    // handler receives.
                    areaTypeResultList1.result.add(0, areaType);
                    merchantTypeAdapter.upData(areaTypeResultList1.result);
                }
                break;
        }
    }


    @OnClick({R.id.bt_delete, R.id.rightbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rightbutton:
                MyDialog.Dialog_Two(this, "确定要退出登录吗？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // Logging out removes the stored utype value, stops push delivery, opens
                        // the login screen and closes this one.
                        SharedPreferencesUtils.removeString(UIUtils.getContext(), "utype");
                        JPushInterface.stopPush(MyApplication.getInstance());
                        startActivity(new Intent(MerchantListActivity.this, LoginActivity.class));
                        finish();
                    }
                });
                break;
            case R.id.bt_delete:
                // Clearing the text fires afterTextChanged, which re-queries with an empty
                // keyword.
                mEtFind.setText("");
        }
    }

    /**
     * 滑到对应的位置
     *
     * @param position
     */

    private void smoothMoveToPosition(final int position) {
        //第一个和最后一个可见项的位置
        final LinearLayoutManager m = (LinearLayoutManager) mRvMerchant.getLayoutManager();
        int f = m.findFirstVisibleItemPosition();
        int l = m.findLastVisibleItemPosition();
        // If the target is at or above the first visible row, scrollToPosition alone brings it
        // into view.
        if (position <= f) {
            //脱离视野，直接跳到该Item
            mRvMerchant.scrollToPosition(position);
        } else if (position <= l) {
            //已出现在看见
            int p1 = mRvMerchant.getChildAt(position - f).getTop();
            mRvMerchant.smoothScrollBy(0, p1);
        } else {
            //未出现
            mRvMerchant.scrollToPosition(position);
            // scrollToPosition only brings a row from below into view near the bottom. The flag
            // asks the listener to slide it to the top on the next scroll callback.
            move = true;
        }

        // Each call adds a listener. It acts only while move is set and clears the flag first, so
        // the alignment runs once.
        mRvMerchant.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (move) {
                    move = false;
                    int k = position - m.findFirstVisibleItemPosition();
                    // The target must be among the laid-out children before its top can be read;
                    // otherwise the alignment is skipped.
                    if (k < 0 || k >= recyclerView.getChildCount()) return;
                    //移动到位置
                    recyclerView.smoothScrollBy(0, recyclerView.getChildAt(k).getTop());
                }
            }
        });
    }
}
