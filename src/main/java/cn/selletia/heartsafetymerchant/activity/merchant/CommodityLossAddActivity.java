/*
 * Edits a batch of loss entries for goods chosen in the product picker and submits them. The items
 * arrive in the "goodsDetails" extra. The adapter keeps quantity and remark inputs in maps keyed
 * by the goods id as a string, and save() copies those into each item, enabling submit only when
 * every item has a quantity. Confirmed deletes, input callbacks and returns from the picker all
 * re-run save(). Submit sends the list to the presenter's wastageAdd with request code 10; on
 * success the screen returns RESULT_OK to CommodityLossActivity, which then reloads.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem2;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityLossAddAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CommodityLossPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

/**
 * 新增商品损耗
 */

public class CommodityLossAddActivity extends MyBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.add)
    TextView add;//提交按钮
    @BindView(R.id.add2)
    TextView add2;//添加按钮
    private CommodityLossAddAdapter commodityLossAddAdapter;
    @BindView(R.id.num)
    TextView num;//添加数量
    /**
     * The same list instance is given to the adapter in initView, so removals made here show after
     * notifyDataSetChanged.
     */
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    private CommodityLossPresenter commodityLossPresenter = new CommodityLossPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_commodity_loss_add;
    }

    @Override
    protected void initView() {
        title(true, "新增商品损耗");
        // The elements are copied into this screen's own list; a missing extra would fail here.
        goodsDetails.addAll((ArrayList<GoodsListBean.Data.GoodsDetails>) getIntent().getSerializableExtra("goodsDetails"));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        commodityLossAddAdapter = new CommodityLossAddAdapter(goodsDetails);
        // Runs before the adapter is attached, which stamps goods, numInput, reason and num onto
        // each incoming item.
        save();
        mRv.setAdapter(commodityLossAddAdapter);
        //删除
        commodityLossAddAdapter.setOnClickItemListener2(new OnClickItem2() {
            @Override
            public void onClickItem(int item) {
                MyDialog.Dialog_Two(CommodityLossAddActivity.this, "是否确认删除？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // item is the row position; after removal save() and setNum() recompute
                        // the submit state and the count.
                        goodsDetails.remove(item);
                        commodityLossAddAdapter.notifyDataSetChanged();
                        save();
                        setNum();
                    }
                }, R.color.theme);
            }
        });
        //检测输入框
        commodityLossAddAdapter.setOnClickItemListener3(new OnClickItem2() {
            @Override
            public void onClickItem(int item) {
                save();
            }
        });
        // Submit starts disabled whatever save() returned above; only a later save() can enable
        // it.
        add.setEnabled(false);
        setNum();

    }


    @OnClick({R.id.add, R.id.add2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                //提交
                commodityLossPresenter.wastageAdd(CommodityLossAddActivity.this, goodsDetails, zProgressHUD, 10);
                break;
            case R.id.add2:
                //添加
                startActivity();
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object o) {
        if (requestCode == 10) {
            Result1 result = (Result1) o;
            if (result.success) {
                MyToast.showShort(CommodityLossAddActivity.this, "新增成功！", true, true);
                // Returns the intent that started this screen with RESULT_OK, which
                // CommodityLossActivity handles as case 2.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    //添加跳转到选择商品
    private void startActivity() {
        // Passes the current selection to the picker; the new selection comes back in
        // onActivityResult case 1.
        Intent intent = new Intent(CommodityLossAddActivity.this, ShopsManageActivity.class);
        intent.putExtra("goodsDetails", goodsDetails);
        intent.putExtra("isCheck", true);
        startActivityForResult(intent, 1);
    }

    //检测输入框
    private boolean save() {
        // With no items left, submit is disabled.
        if (goodsDetails.isEmpty()) {
            add.setEnabled(false);
            return false;
        }
        boolean b = true;
        //检测输入框
        for (GoodsListBean.Data.GoodsDetails item : goodsDetails) {
            // Integer.valueOf parses pkey, so a pkey of "12" gives goods 12 and map key "12"; a
            // non-numeric pkey would throw NumberFormatException.
            item.goods = Integer.valueOf(item.pkey);
            item.numInput = (String) commodityLossAddAdapter.getNumInputMap().get(item.goods + "");
            item.reason = (String) commodityLossAddAdapter.getRemarksInputMap().get(item.goods + "");
            // num mirrors the quantity text, so a missing input leaves num null as well.
            item.num = item.numInput;
            // One blank quantity disables submit for the whole batch, e.g. three items with one
            // blank; the remark is not checked.
            if (StringUtil.isEmpty(item.numInput))
                b = false;
        }
        if (!b) {
            add.setEnabled(false);
            return false;
        } else {
            add.setEnabled(true);
            return true;
        }
    }

    //设置数量
    private void setNum() {
        // Shows the count in parentheses, e.g. "(3)", or nothing when the list is empty.
        if (goodsDetails.size() < 1) {
            num.setText("");
        } else {
            num.setText("(" + goodsDetails.size() + ")");
        }
    }

    //选择商品后返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //添加商品
                    goodsDetails = (ArrayList<GoodsListBean.Data.GoodsDetails>) data.getSerializableExtra("goodsDetails");
                    save(); //检测输入框
                    commodityLossAddAdapter.upData(goodsDetails);//添加到adapter里
                    setNum();//设置数量
                    break;
            }
        }
    }


}
