/*
 * Shows a vending cabinet's remaining stock and runs a two-step restock flow. initData asks for
 * the stock of the market stored in shared preferences under "market", using request code 20. That
 * response sets LockId and the stock text, and it labels the button from the state: "2" gives 一键补货
 * and "1" gives 确认补满. A tap on relative_circle reads that label to choose a dialog. Confirming the
 * dialog calls openLock (code 22) or closeLock (code 21) with LockId. The JSON replies to those
 * calls set the label again, so the label text is the state shared between click handling and
 * response handling.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.check.RepertoryBean;
import cn.selletia.heartsafetymerchant.presenter.check.FacilityPresenter;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.FacilityDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class FacilityActivity extends MyBaseActivity {


    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_repertory)
    TextView mTvRepertory;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    private FacilityPresenter mFacilityPresenter;
    /**
     * Holds the grid value from a successful code 20 response and is sent with both lock calls; it
     * is null until that response arrives.
     */
    private String LockId;

    @Override
    public int getView() {
        return R.layout.activity_facility;
    }

    @Override
    protected void initView() {
        mTextTitle.setText("售货柜");
        mFacilityPresenter = new FacilityPresenter(this);
    }

    @Override
    public void initData() {
        mFacilityPresenter.getRepertoryNumber(this, zProgressHUD, SharedPreferencesUtils.getString(UIUtils.getContext(),"market",""), 20);

    }


    @OnClick({R.id.image_back, R.id.relative_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_circle://一键补货

                // The branch is chosen by the label on screen. If neither label has been set, for
                // example before stock loads or for a state other than "1" or "2", the tap does
                // nothing.
                if (mTvHint.getText().toString().equals("一键补货")) {
                    FacilityDialog mFacilityDialog = new FacilityDialog(FacilityActivity.this).setCancleOnTouchOut(false)
                            .setTvFlag("打开柜门提示").
                                    setTvContent("一键补货会打开所有柜门，本次操作要求库存全部填满").setTvEnqure("确定")
                            .setDialogLister(new FacilityDialog.Lister() {
                                @Override
                                public void onConfirm(FacilityDialog dialogInput) {
                                    // Opens all doors for restocking; the reply comes back as code
                                    // 22 and normally switches the label to 确认补满.
                                    mFacilityPresenter.openLock(FacilityActivity.this, zProgressHUD, LockId, 22);
                                    dialogInput.dismiss();
                                }

                                @Override
                                public void onCancle(FacilityDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    mFacilityDialog.show();
                }
                //确认补满
                else if (mTvHint.getText().toString().equals("确认补满")) {
                    FacilityDialog mFacilityDialog = new FacilityDialog(FacilityActivity.this).setCancleOnTouchOut(false)
                            .setTvFlag("提示").setTvContent("所有柜门都关闭")
                            .setTvEnqure("确定补满")
                            .setDialogLister(new FacilityDialog.Lister() {
                                @Override
                                public void onConfirm(FacilityDialog dialogInput) {
                                    // Confirms the cabinet is full; the reply arrives as code 21
                                    // and updates both the stock count and the label.
                                    mFacilityPresenter.closeLock(FacilityActivity.this, zProgressHUD, LockId, 21);
                                    dialogInput.dismiss();
                                }

                                @Override
                                public void onCancle(FacilityDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    mFacilityDialog.show();
                }
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 20:
                RepertoryBean mRepertoryBean = (RepertoryBean) data;
                // The outer and inner success flags must both be true; otherwise the screen keeps
                // its current values.
                if (mRepertoryBean.success && mRepertoryBean.mResult.success) {
                    LockId = mRepertoryBean.mResult.grid;
                    mTvRepertory.setText(mRepertoryBean.mResult.remain);
                    if (mRepertoryBean.mResult.state.equals("2")) {
                        mTvHint.setText("一键补货");
                    } else if (mRepertoryBean.mResult.state.equals("1")) {
                        mTvHint.setText("确认补满");
                    }

                }
                break;
            case 21:
                try {
                    // Codes 21 and 22 deliver raw JSON text rather than a parsed bean.
                    JSONObject jsonObject = new JSONObject((String) data);
                    if (jsonObject.optBoolean("success")) {
                        // The "result" value is read as a string and parsed again. If it is
                        // absent, optString gives "" and parsing throws a JSONException, which is
                        // caught below.
                        JSONObject jsonObject1 = new JSONObject(jsonObject.optString("result"));
                        if (jsonObject1.optBoolean("success")) {
                            mTvRepertory.setText(jsonObject1.optString("remain"));
                            if (jsonObject1.optString("state").equals("1")) {
                                mTvHint.setText("确认补满");
                            } else if (jsonObject1.optString("state").equals("2")) {
                                mTvHint.setText("一键补货");
                            }
                        }
                        // The server's message is shown whenever the outer call succeeded, even
                        // when the inner success flag is false.
                        MyToast.showShort(FacilityActivity.this,jsonObject1.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    if (jsonObject.optBoolean("success")) {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.optString("result"));
                        // Unlike code 21, the open-lock reply updates only the label and leaves
                        // the stock count as it was.
                        if (jsonObject1.optBoolean("success")) {

                            if (jsonObject1.optString("state").equals("1")) {
                                mTvHint.setText("确认补满");
                            } else if (jsonObject1.optString("state").equals("2")) {
                                mTvHint.setText("一键补货");
                            }
                        }
                        MyToast.showShort(FacilityActivity.this,jsonObject1.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


}
