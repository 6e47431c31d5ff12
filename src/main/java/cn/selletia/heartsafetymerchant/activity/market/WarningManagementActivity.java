/*
 * A dashboard of warning counts. The presenter call sits in onResume, so the counts reload each
 * time the screen returns to the front, including after the user comes back from one of the lists
 * opened by onViewClicked. The single code 10 answer fills five groups independently, and a group
 * that is null in the answer keeps whatever it showed before. bar turns each group's numbers into
 * LinearLayout weights, so one horizontal strip is split between b1 and b2 in proportion to the
 * two counts.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.WarningPromptCount;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;

/**
 * 预警管理：监控抓拍（未处理/已处理）、证照（已过期/将到期）、价格（偏高/偏低）、行为规范、客流的计数，
 * 每组两个数按比例画成一条（b1、b2）。监控、证照、价格、行为四行进入各自的列表，客流一行进入今日客流页（MarketTodayActivity）。
 */
public class WarningManagementActivity extends MyBaseActivity {
    @BindView(R.id.monitor_b1)
    RelativeLayout monitorB1;
    @BindView(R.id.monitor_t1)
    TextView monitorT1;
    @BindView(R.id.monitor_b2)
    RelativeLayout monitorB2;
    @BindView(R.id.monitor_t2)
    TextView monitorT2;
    @BindView(R.id.certificates_b1)
    RelativeLayout certificatesB1;
    @BindView(R.id.certificates_t1)
    TextView certificatesT1;
    @BindView(R.id.certificates_b2)
    RelativeLayout certificatesB2;
    @BindView(R.id.certificates_t2)
    TextView certificatesT2;
    @BindView(R.id.price_b1)
    RelativeLayout priceB1;
    @BindView(R.id.price_t1)
    TextView priceT1;
    @BindView(R.id.price_b2)
    RelativeLayout priceB2;
    @BindView(R.id.price_t2)
    TextView priceT2;
    @BindView(R.id.behavior_b)
    RelativeLayout behaviorB;
    @BindView(R.id.behavior_t)
    TextView behaviorT;
    @BindView(R.id.flow_b1)
    RelativeLayout flowB1;
    @BindView(R.id.flow_t1)
    TextView flowT1;
    @BindView(R.id.flow_t2)
    TextView flowT2;
    @BindView(R.id.flow_t3)
    TextView flowT3;

    /**
     * Created during field initialisation, before initView runs, and reused for every request made
     * in onResume.
     */
    private MarketPresenter marketPresenter = new MarketPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_warning_management;
    }

    @Override
    protected void initView() {
        title(true, "预警管理");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, warnings handled in a sub-list are reflected in the
        // counts as soon as the user comes back.
        marketPresenter.warningPromptCount(this, zProgressHUD, 10);
    }

    @OnClick({R.id.monitor_r, R.id.certificates_r, R.id.price_r, R.id.behavior_r, R.id.flow_r})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.monitor_r:
                startActivity(new Intent(this, MonitorActivity.class));
                break;
            case R.id.certificates_r:
                startActivity(new Intent(this, CertificatesActivity.class));
                break;
            case R.id.price_r:
                startActivity(new Intent(this, PriceWarningActivity.class));
                break;
            case R.id.behavior_r:
                startActivity(new Intent(this, BehaviorActivity.class));
                break;
            case R.id.flow_r:
                startActivity(new Intent(this, MarketTodayActivity.class));
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // This screen sends only code 10, so any other code is ignored.
        if (requestCode != 10) {
            return;
        }
        Result1<WarningPromptCount> result = (Result1<WarningPromptCount>) data;
        if (!result.success || result.result == null) {
            return;
        }
        WarningPromptCount w = result.result;
        if (w.monitorWarning != null) {
            monitorT1.setText("未处理 " + w.monitorWarning.noProcess);
            monitorT2.setText("已处理 " + w.monitorWarning.process);
            bar(monitorB1, monitorB2, w.monitorWarning.noProcess, w.monitorWarning.process);
        }
        if (w.credentialsWarning != null) {
            // expireRate and dueRate are inserted inside full-width parentheses exactly as
            // received, with no formatting here.
            certificatesT1.setText("已过期 " + w.credentialsWarning.expireCount + "（" + w.credentialsWarning.expireRate + "）");
            certificatesT2.setText("将到期 " + w.credentialsWarning.dueCount + "（" + w.credentialsWarning.dueRate + "）");
            bar(certificatesB1, certificatesB2, w.credentialsWarning.expireCount, w.credentialsWarning.dueCount);
        }
        if (w.priceWarning != null) {
            priceT1.setText("价格偏高 " + w.priceWarning.high);
            priceT2.setText("价格偏低 " + w.priceWarning.low);
            bar(priceB1, priceB2, w.priceWarning.high, w.priceWarning.low);
        }
        if (w.codeOfConductWarning != null) {
            behaviorT.setText("行为预警 " + w.codeOfConductWarning.warningCount + "（" + w.codeOfConductWarning.warningRate + "）");
            // With no partner view and n2 of 0, the weight is warningCount divided by itself: 1
            // for any positive count, and 0 when the count is 0.
            bar(behaviorB, null, w.codeOfConductWarning.warningCount, 0);
        }
        if (w.custFlowWarning != null) {
            flowT1.setText("当前客流 " + w.custFlowWarning.currentPerson);
            flowT2.setText("预警人数 " + w.custFlowWarning.warningPerson);
            flowT3.setText("最高预警 " + w.custFlowWarning.maxWarningPerson);
            // The second number is the headroom below maxWarningPerson: current 30 and max 100
            // give n2 70 and a weight of 0.3 for flowB1. When current exceeds max, the headroom is
            // clamped to 0 and the bar fills completely.
            bar(flowB1, null, w.custFlowWarning.currentPerson, Math.max(0, w.custFlowWarning.maxWarningPerson - w.custFlowWarning.currentPerson));
        }
    }

    /**
     * 两个数按比例分一条的宽度；b2 为空时 b1 占 n1 / (n1 + n2)
     */
    private void bar(View b1, View b2, int n1, int n2) {
        // The sum is held as a float so the division below yields a fraction rather than an
        // integer; both views must be children of a LinearLayout, or the casts below throw.
        float total = n1 + n2;
        // A zero total gives weight 0 instead of dividing by zero; n1 3 and n2 1 give w1 0.75.
        float w1 = total == 0 ? 0 : n1 / total;
        ((LinearLayout.LayoutParams) b1.getLayoutParams()).weight = w1;
        // Changing the weight in the existing LayoutParams does not re-measure by itself, so a
        // layout pass is requested.
        b1.requestLayout();
        // b2 takes the remaining 1 - w1, which is 0.25 in the example above; both weights stay 0
        // when the total is 0.
        if (b2 != null) {
            ((LinearLayout.LayoutParams) b2.getLayoutParams()).weight = total == 0 ? 0 : 1 - w1;
            b2.requestLayout();
        }
    }
}
