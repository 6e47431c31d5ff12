/*
 * Loads one warning by appid and notifyPkey. initView sends a mark-read request as code 30, whose
 * reply is not read here, and a detail request as code 10. The detail reply fills the header,
 * rebuilds the detail rows, and shows either the stored feedback or the feedback form. Submitting
 * sends code 20; on success the input is cleared, RESULT_OK is set and the detail is reloaded, so
 * the form gives way to the feedback line.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.NoticeWarning;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

/**
 * 预警通知详情（extras "notifyPkey"、"appid"）：打开即标为已读，显示预警明细、状态与反馈，
 * 未处理的可填写反馈提交；提交成功后返回 RESULT_OK 让列表刷新。
 */
public class NoticeWarningDetailsActivity extends MyBaseActivity {
    @BindView(R.id.type_name)
    TextView typeName;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.details)
    LinearLayout details;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.handle_layout)
    LinearLayout handleLayout;
    @BindView(R.id.contents)
    EditText contents;

    /**
     * The activity is the callback target; replies come back through onRequestDataSuccess with the
     * request code passed in each call.
     */
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private String notifyPkey;
    private String appid;

    @Override
    public int getView() {
        return R.layout.activity_notice_warning_details;
    }

    @Override
    protected void initView() {
        title(true, "预警详情");
        notifyPkey = getIntent().getStringExtra("notifyPkey");
        appid = getIntent().getStringExtra("appid");
        marketPresenter.warninginsRead(this, appid, notifyPkey, zProgressHUD, 30);
        marketPresenter.warningInfo(this, appid, notifyPkey, zProgressHUD, 10);
    }

    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        String text = contents.getText().toString().trim();
        // The text is trimmed first, so blank or whitespace-only input is rejected before any
        // request is sent.
        if (StringUtil.isEmpty(text)) {
            MyToast.showShort(this, "请输入反馈内容");
            return;
        }
        marketPresenter.warningHandle(this, appid, notifyPkey, text, zProgressHUD, 20);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                Result1<NoticeWarning> result = (Result1<NoticeWarning>) data;
                if (result.success && result.result != null) {
                    NoticeWarning w = result.result;
                    typeName.setText(StringUtil.setIsEmpty(w.typeName) + "  " + StringUtil.setIsEmptyResult(w.orgName, ""));
                    time.setText(StringUtil.setIsEmpty(w.createdTime));
                    status.setText(StringUtil.setIsEmpty(w.statusName));
                    // Cleared first so that the reload after submitting does not append a second
                    // copy of the rows.
                    details.removeAllViews();
                    if (w.detail != null) {
                        for (NoticeWarning.Detail d : w.detail) {
                            TextView line = new TextView(this);
                            line.setText(d.name + "：" + StringUtil.setIsEmpty(d.value));
                            // setPadding takes pixels, not dp.
                            line.setPadding(0, 6, 0, 6);
                            details.addView(line);
                        }
                    }
                    // Only status "FINISH" counts as handled. Any other status, or null, keeps the
                    // form visible and the stored feedback hidden.
                    boolean finished = "FINISH".equals(w.status);
                    feedback.setVisibility(finished ? View.VISIBLE : View.GONE);
                    feedback.setText("反馈：" + StringUtil.setIsEmpty(w.feedback) + "  " + StringUtil.setIsEmptyResult(w.feedbackTime, ""));
                    handleLayout.setVisibility(finished ? View.GONE : View.VISIBLE);
                }
                break;
            case 20:
                Result1 handle = (Result1) data;
                if (handle.success) {
                    MyToast.showShort(this, "反馈成功");
                    // Set before the reload, so the caller refreshes its list even if the user
                    // leaves at once; the activity itself stays open.
                    setResult(RESULT_OK);
                    contents.setText("");
                    marketPresenter.warningInfo(this, appid, notifyPkey, zProgressHUD, 10);
                }
                break;
        }
    }
}
