/*
 * Shows one test record, passed in as the serializable extra "TestManage". initView fills the
 * sampling, test and handling fields, prefers testTime1 over testTime, and lists the non-empty
 * picture and video URLs one per line. Delete asks for confirmation, then sends testManageDel with
 * the record's pkey as code 10. On success it returns RESULT_OK with the original intent and
 * finishes.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.TestManage;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

/**
 * 检测详情（extra TestManage，列表行 TestManage.Content）：采样、检测、处理信息和图片、视频链接；
 * 删除（testManageDel）成功后 RESULT_OK 返回，列表刷新
 */
public class TestingDetailsActivity extends MyBaseActivity {

    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.merchantName)
    TextView merchantName;
    @BindView(R.id.samplingDate)
    TextView samplingDate;
    @BindView(R.id.itemName)
    TextView itemName;
    @BindView(R.id.testTime)
    TextView testTime;
    @BindView(R.id.testName)
    TextView testName;
    @BindView(R.id.resultName)
    TextView resultName;
    @BindView(R.id.testValue)
    TextView testValue;
    @BindView(R.id.testDevice)
    TextView testDevice;
    @BindView(R.id.testAccording)
    TextView testAccording;
    @BindView(R.id.testBasis)
    TextView testBasis;
    @BindView(R.id.handleDate)
    TextView handleDate;
    @BindView(R.id.handleMode)
    TextView handleMode;
    @BindView(R.id.handleMan)
    TextView handleMan;
    @BindView(R.id.rem)
    TextView rem;
    @BindView(R.id.links)
    TextView links;

    private TestManage.Content content;
    private MarketPresenter marketPresenter;

    @Override
    public int getView() {
        return R.layout.activity_testing_details;
    }

    @Override
    protected void initView() {
        title(true, "检测详情");
        marketPresenter = new MarketPresenter(this);
        // The extra must be present and be a TestManage.Content; every line below reads it without
        // a null check.
        content = (TestManage.Content) getIntent().getSerializableExtra("TestManage");
        //采样
        code.setText(StringUtil.setIsEmpty(content.code));
        // goodsName and merchantName are set as they are, without going through setIsEmpty like
        // the other fields.
        goodsName.setText(content.goodsName);
        merchantName.setText(content.merchantName + "  " + StringUtil.setIsEmptyResult(content.booth, ""));
        samplingDate.setText(StringUtil.setIsEmpty(content.samplingDate));
        //检测
        itemName.setText(StringUtil.setIsEmpty(content.itemName));
        // testTime1 is used when it is non-empty; otherwise testTime is used, passed through
        // setIsEmpty.
        testTime.setText(StringUtil.setIsEmptyResult(content.testTime1, StringUtil.setIsEmpty(content.testTime)));
        testName.setText(StringUtil.setIsEmpty(content.testName));
        resultName.setText(StringUtil.setIsEmpty(content.resultName));
        testValue.setText(StringUtil.setIsEmpty(content.testValue));
        testDevice.setText(StringUtil.setIsEmpty(content.testDevice));
        testAccording.setText(StringUtil.setIsEmpty(content.testAccording));
        testBasis.setText(StringUtil.setIsEmpty(content.testBasis));
        //处理
        handleDate.setText(StringUtil.setIsEmpty(content.handleDate));
        handleMode.setText(StringUtil.setIsEmpty(content.handleMode));
        handleMan.setText(StringUtil.setIsEmpty(content.handleMan));
        rem.setText(StringUtil.setIsEmpty(content.rem));
        //图片、视频
        StringBuilder sb = new StringBuilder();
        // Fixed order: three pictures, then three videos, with empty entries skipped. For example,
        // if only picture and video2 are set, two lines result, with picture first.
        for (String url : new String[]{content.picture, content.picture2, content.picture3, content.video, content.video2, content.video3}) {
            if (!StringUtil.isEmpty(url)) {
                // A newline goes before every URL except the first, so the text never ends with a
                // line break.
                sb.append(sb.length() == 0 ? "" : "\n").append(url);
            }
        }
        // With no URLs at all, the field shows 暂无.
        links.setText(sb.length() == 0 ? "暂无" : sb.toString());
    }

    @OnClick(R.id.delete)
    public void onViewClicked(View view) {
        MyDialog.Dialog_Two(this, "确定要删除这条检测记录吗？", new MyDialog.OnDialog() {
            @Override
            public void onSuccess() {
                // Sent only after the user confirms in the two-button dialog.
                marketPresenter.testManageDel(TestingDetailsActivity.this, content.pkey, zProgressHUD, 10);
            }
        });
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // Any other code, or a failed reply, leaves the screen open.
        if (requestCode == 10 && ((Result1) data).success) {
            MyToast.showShort(this, "删除成功！", true, true);
            // The original intent is returned with RESULT_OK, so the caller still gets back the
            // record it sent.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
