/*
 * Builds a new stock-check sheet from goods handed over in the "goodsDetails" extra. At start, and
 * after each return from the goods picker, checkListGoods sends every pkey to
 * CommodityCheckPresenter under request 20. The reply copies current inventoryNum onto each entry.
 * save then pulls each item's entered count from the adapter's numInputMap, seeding missing ones
 * with stock, and enables the submit button only when every count is filled. Submitting under
 * request 10 fills firmOffer and num on each entry and posts them with the remark. On success the
 * screen finishes with RESULT_OK.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem2;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityCheckAddAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.merchant.CheckAdds;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean.Data.GoodsDetails;
import cn.selletia.heartsafetymerchant.presenter.merchant.CommodityCheckPresenter;
import cn.selletia.heartsafetymerchant.utils.BigDecimalUtils;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

/**
 * 盘点单新增界面
 */
public class CommodityCheckAddActivity extends MyBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.add2)
    TextView add2;
    @BindView(R.id.num)
    TextView num;

    /**
     * Shared by the adapter, save, setNum and both requests; the picker's reply replaces it with a
     * new list.
     */
    private ArrayList<GoodsDetails> goodsDetails = new ArrayList<>();
    private CommodityCheckAddAdapter commodityCheckAddAdapter;
    private CommodityCheckPresenter commodityCheckPresenter = new CommodityCheckPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_commodity_check_add;
    }

    @Override
    protected void initView() {
        title(true, "盘点单");
        // The caller must supply the goodsDetails extra; addAll on a missing one throws
        // NullPointerException.
        goodsDetails.addAll((ArrayList<GoodsDetails>) getIntent().getSerializableExtra("goodsDetails"));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commodityCheckAddAdapter = new CommodityCheckAddAdapter(goodsDetails);
        mRv.setAdapter(commodityCheckAddAdapter);
        commodityCheckAddAdapter.setOnClickItemListener2(new OnClickItem2() {
            @Override
            public void onClickItem(int item) {
                MyDialog.Dialog_Two(CommodityCheckAddActivity.this, "是否确认删除？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // item is an int, so ArrayList.remove(int) deletes by position; save
                        // follows so a changed or emptied list updates the submit button.
                        goodsDetails.remove(item);
                        commodityCheckAddAdapter.notifyDataSetChanged();
                        save();
                        setNum();
                    }
                },R.color.theme);
            }
        });
        commodityCheckAddAdapter.setOnClickItemListener3(new OnClickItem2() {
            @Override
            public void onClickItem(int item) {
                // Re-runs save so the submit button follows the counts held in the adapter.
                save();
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvSize.setText(mEtContent.getText().length() + "/200");
            }
        });
        // Submit stays off until the stock reply arrives and save finds every count filled.
        add.setEnabled(false);
        setNum();
        checkListGoods();
    }

    @OnClick({R.id.add, R.id.add2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                CheckAdds checkAdds = new CheckAdds();
                checkAdds.infos = new ArrayList<>();
                checkAdds.remark = mEtContent.getText().toString().trim();
                for (GoodsDetails goods : goodsDetails) {
                    // Reachable only while add is enabled, which save grants only when every
                    // numInput was non-empty at its last run.
                    goods.firmOffer = goods.numInput;
                    // num is BigDecimalUtils.sub on the counted and stock values, in that order;
                    // Double.valueOf throws NumberFormatException for non-numeric text.
                    goods.num = BigDecimalUtils.sub(Double.valueOf(goods.numInput),
                            Double.valueOf(goods.inventoryNum)) + "";
                }
                checkAdds.infos.addAll(goodsDetails);
                commodityCheckPresenter.checkAdds(this, checkAdds, zProgressHUD, 10);
                break;
            case R.id.add2:
                startActivity();
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(this, "新增成功！", true, true);
                    Intent intent = getIntent();
                    // Returning RESULT_OK is what makes CommodityInventoryActivity refresh after
                    // its request 3.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 20:
                ResultList1<GoodsListBean.Data.GoodsDetails> resultList1 = (ResultList1) data;
                if (resultList1.success) {
                    for (GoodsDetails goods : goodsDetails) {
                        // Matches by pkey and stops at the first hit; entries missing from the
                        // reply keep their previous inventoryNum.
                        for (GoodsDetails resultgoods : resultList1.result) {
                            if (goods.pkey.equals(resultgoods.pkey)) {
                                goods.inventoryNum = resultgoods.inventoryNum;
                                break;
                            }
                        }
                    }
                    // save runs before upData so missing counts are already seeded from the fresh
                    // stock when rows rebind.
                    save();
                    commodityCheckAddAdapter.upData(goodsDetails);
                    setNum();
                }
                break;
        }
    }

    private void startActivity() {
        Intent intent = new Intent(this, ShopsManageActivity.class);
        intent.putExtra("goodsDetails", goodsDetails);
        intent.putExtra("isCheck", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Fills numInput from the adapter's numInputMap, sets add's enabled state and returns the same
     * verdict. Example: pkey "12" with no map entry and inventoryNum "30" gets map entry "12" =
     * "30" and numInput "30".
     */
    private boolean save() {
        boolean isfirmOffer = true;
        if(goodsDetails.isEmpty()){
            add.setEnabled(false);
            return false;
        }
        for (GoodsDetails goods : goodsDetails) {
            // Integer.valueOf throws NumberFormatException if pkey is not numeric.
            goods.goods = Integer.valueOf(goods.pkey);
            goods.numInput = (String) commodityCheckAddAdapter.getNumInputMap().get(goods.goods + "");
            if (goods.numInput == null) {
                commodityCheckAddAdapter.getNumInputMap().put(goods.goods + "", goods.inventoryNum);
                goods.numInput = goods.inventoryNum;
            }
            // An empty count does not stop the loop, so every item is still seeded before the
            // verdict.
            if (StringUtil.isEmpty(goods.numInput))
                isfirmOffer = false;
        }
        if (!isfirmOffer) {
            add.setEnabled(false);
            return false;
        } else {
            add.setEnabled(true);
            return true;
        }
    }

    private void setNum() {
        // An empty list shows nothing rather than "(0)"; three items show "(3)".
        if (goodsDetails.size() < 1)
            num.setText("");
        else
            num.setText("(" + goodsDetails.size() + ")");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Replaces the reference the adapter holds; the stock reply's upData hands it
                    // the new list.
                    goodsDetails = (ArrayList<GoodsDetails>) data.getSerializableExtra("goodsDetails");
                    checkListGoods();
                    break;
            }
        }
    }

    private void checkListGoods() {
        // Keys end with a trailing comma, e.g. pkeys 5 and 7 give "5,7,".
        String keys = "";
        for (GoodsDetails goods : goodsDetails) {
            goods.goods = Integer.valueOf(goods.pkey);
            keys = keys + goods.pkey + ",";
        }
        commodityCheckPresenter.checkListGoods(this, keys, zProgressHUD, 20);
    }
}
