/*
 * Shows the market evaluation rules: a list of BondRule entries plus a remarks text. initView
 * sends two independent requests through MerchantPresenter, and onRequestDataSuccess tells the
 * replies apart by request code, 10 for the rule list and 20 for the remarks. They may arrive in
 * either order, because each one updates only its own view.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.RuleAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.merchant.BondRule;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

// 市场考评规则
public class RuleActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.remarks)
    TextView remarks;
    private RuleAdapter ruleAdapter;
    /**
     * Created when the field is initialized, with this activity as its callback target, so it
     * exists before initView sends requests.
     */
    private MerchantPresenter merchantPresenter = new MerchantPresenter(this);
    @Override
    public int getView() {
        return R.layout.activity_rule;
    }

    @Override
    protected void initView() {
        title(true, "市场考评规则");
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
         ruleAdapter = new cn.selletia.heartsafetymerchant.adapter.merchant.RuleAdapter(new ArrayList<cn.selletia.heartsafetymerchant.model.merchant.BondRule>(), 1);
        rv.setAdapter(ruleAdapter);
        // Both requests go out together, and their codes must match the cases in
        // onRequestDataSuccess.
        merchantPresenter.ruleList(RuleActivity.this, zProgressHUD, 10);
        merchantPresenter.ruleRemark(RuleActivity.this, zProgressHUD, 20);
    }


    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                //查询质保金规则
                ResultList1<BondRule> data1 = (ResultList1<BondRule>) data;
                if (data1.success) {
                    // An empty or null result leaves the adapter on its initial empty list, and a
                    // failed response changes nothing.
                    if (data1.result != null && data1.result.size() != 0) {
                        ruleAdapter.refresh(data1.result);
                    }
                }
                break;
            case 20:
                Result1<String> stringResult1 = (Result1<String>) data;
                if(stringResult1.success){
                    // The remark goes through StringUtil.setIsEmpty before display; when success
                    // is false, the text view keeps its layout default.
                    remarks.setText(StringUtil.setIsEmpty(stringResult1.result));
                }
                break;


        }
    }
}
