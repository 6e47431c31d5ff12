/*
 * Edits the list of scales of a merchant passed in the "merchant" extra and returns the merchant
 * to the caller. initView requests a list with request code 10. On success, the adapter is built
 * over merchant.scales and the response, and an item-click listener re-checks every row to enable
 * or disable the save button. Add appends a new voice-type scale row. Save rejects repeated scale
 * keys in merchant.scales, or else returns the merchant with RESULT_OK and finishes.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.ScaleCodingAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.enum1.ScaleType;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 称编码
 */

public class ScaleCodingActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.save)
    Button save;

    /**
     * Null until the list request succeeds, so add is ignored before then.
     */
    private ScaleCodingAdapter scaleCodingAdapter;

    private ArrayList<String> contents = new ArrayList<>();

    /**
     * The response from the last successful delivery of request code 10.
     */
    private ResultList1<Merchant.Scale> r;

    private MarketPresenter marketPresenter = new MarketPresenter(this);

    /**
     * Must be present in the intent, since initView reads marketCode from it right away.
     */
    private Merchant merchant;

    @Override
    public int getView() {
        return R.layout.activity_scale_coding;
    }

    @Override
    protected void initView() {
        title(true, "称编码");
        merchant = (Merchant) getIntent().getSerializableExtra("merchant");
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Request code 10 is matched in onRequestDataSuccess.
        marketPresenter.firmList(this, zProgressHUD, 10);
        num.setText("市场编号：" + merchant.marketCode);
    }

    @OnClick({R.id.add, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // A new row gets the merchant's marketCode and the voice scale type, and starts
                // without a scalePkey.
                final Merchant.Scale s = new Merchant.Scale();
                s.marketCode = merchant.marketCode;
                s.scaleType = ScaleType.VOICE;
                s.scaleTypenName = ScaleType.VOICE.getName();
                // Tapping add before the list request succeeds does nothing, because the adapter is
                // still null.
                if (scaleCodingAdapter == null) {
                    break;
                }
                // Double-brace initialization builds a one-element ArrayList subclass holding the
                // new row.
                scaleCodingAdapter.add(new ArrayList<Merchant.Scale>() {{
                    add(s);
                }});
                break;
            case R.id.save:
                // A set smaller than the list means a repeated key. For example, keys "001",
                // "002", "001" give a set of 2 against a list of 3, so the duplicate toast shows;
                // two null keys also count as a repeat.
                HashSet<String> hashSet = new HashSet<>();
                for (Merchant.Scale s1 : merchant.scales) {
                    hashSet.add(s1.scalePkey);
                }
                if (hashSet.size() != merchant.scales.size()) {
                    MyToast.showShort(this, "秤编码重复，请重新输入！", true, true);
                } else {
                    MyToast.showShort(this, "保存成功！", true, true);
                    // The launching intent is reused as the result, carrying the possibly edited
                    // merchant back to the caller.
                    Intent intent = getIntent();
                    intent.putExtra("merchant", merchant);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            r = (ResultList1<Merchant.Scale>) data;
            if (r.success) {
                // Passes merchant.scales as the rows, along with the fetched result list.
                scaleCodingAdapter = new ScaleCodingAdapter(merchant.scales, this, r.result);
                mRv.setAdapter(scaleCodingAdapter);
                scaleCodingAdapter.setOnItemClickListener(new ScaleCodingAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int postion) {
                        // Save is enabled first and then disabled at the first row with a null or
                        // empty scaleType, or a scalePkey that is empty or not exactly 3
                        // characters. For example, "12" disables save and "012" passes.
                        save.setEnabled(true);
                        for (int i = 0; i < scaleCodingAdapter.getList().size(); i++) {
                            if (scaleCodingAdapter.getList().get(i).scaleType == null ||
                                    StringUtil.isEmpty(scaleCodingAdapter.getList().get(i).scaleType.toString())
                                    || StringUtil.isEmpty(scaleCodingAdapter.getList().get(i).scalePkey) ||
                                    scaleCodingAdapter.getList().get(i).scalePkey.length() != 3) {
                                save.setEnabled(false);

                                break;
                            }
                        }
                    }
                });
            }

        }
    }
}
