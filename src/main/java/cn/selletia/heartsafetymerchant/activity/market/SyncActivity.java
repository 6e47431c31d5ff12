/*
 * Shows four sync switches, reads each one's current state from the server on opening, and sends a
 * toggle request when one is tapped. Every call goes through MarketPresenter with a numeric
 * request code, and onRequestSuccess uses that code to pick the switch to update. Codes 10 to 40
 * are the initial status reads and codes 50 to 80 are the toggles. The "r" view opens the
 * commodity price screen for a result, and a RESULT_OK return reads the goods status again.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;

import com.kyleduo.switchbutton.SwitchButton;

public class SyncActivity extends MyBaseActivity {

    @BindView(R.id.sb1)
    SwitchButton sb1;
    @BindView(R.id.sb2)
    SwitchButton sb2;
    @BindView(R.id.sb3)
    SwitchButton sb3;
    @BindView(R.id.sb4)
    SwitchButton sb4;
    /**
     * The request codes passed with each presenter call are the ones that onRequestSuccess
     * switches on.
     */
    private MarketPresenter marketPresenter = new MarketPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_sync;
    }

    @Override
    protected void initView() {
        title(true, "同步开关");

        sync();
    }

    @SuppressLint("NewApi")
    private void sync() {

        // Status reads use codes 10, 20, 30 and 40, one for each of sb1 to sb4, and each is keyed
        // by a status name.
        marketPresenter.enableStatus(this,"tradeAmt",zProgressHUD,10);
        marketPresenter.enableStatus(this,"test",zProgressHUD,20);
        marketPresenter.enableStatus(this,"goods",zProgressHUD,30);
        marketPresenter.enableStatus(this,"inspection",zProgressHUD,40);


        // Click listeners are used instead of checked-change listeners, so a call to setChecked
        // from onRequestSuccess does not fire another request.
        sb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggles for sb1, sb2 and sb4 send no desired state; each switch takes the
                // server's reply, under codes 50, 60 and 80.
                marketPresenter.tradeAmtEnable(SyncActivity.this,zProgressHUD,50);
            }
        });
        sb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marketPresenter.testManageEnable(SyncActivity.this,zProgressHUD,60);
            }
        });
        sb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the goods toggle sends a desired value, which is sb3's checked state after
                // the tap.
                marketPresenter.goodsPricEenable(SyncActivity.this,sb3.isChecked(),"",zProgressHUD,70);
            }
        });
        sb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marketPresenter.patrolCheckEenable(SyncActivity.this,zProgressHUD,80);
            }
        });

    }


    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Each branch casts data to Result1<Boolean> and, on success, sets the matching switch to
        // the returned value; a failed reply leaves the switch showing whatever it already shows.
        Result1<Boolean> result1;
        switch (requestCode){
            case 10:
                result1= (Result1<Boolean>) data;
                if (result1.success)
                    sb1.setChecked(result1.result);
                break;
            case 20:
                result1= (Result1<Boolean>) data;
                if (result1.success)
                    sb2.setChecked(result1.result);
                break;
            case 30:
                result1= (Result1<Boolean>) data;
                if (result1.success)
                    sb3.setChecked(result1.result);
                break;
            case 40:
                result1= (Result1<Boolean>) data;
                if (result1.success)
                    sb4.setChecked(result1.result);
                break;
            case 50:
                result1= (Result1<Boolean>) data;
                if (result1.success)
                    sb1.setChecked(result1.result);
                break;
            case 60:
                result1= (Result1<Boolean>) data;
                if (result1.success)
                    sb2.setChecked(result1.result);
                break;
            case 70:
                result1= (Result1<Boolean>) data;
                break;
            case 80:
                result1= (Result1<Boolean>) data;
                if (result1.success)
                    sb4.setChecked(result1.result);
                break;
        }
    }

    @OnClick(R.id.r)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.r:
                // Request code 1 marks this launch so onActivityResult can recognise its return.
                startActivityForResult(new Intent(this,SyncCommodityPriceActivity.class),1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==1){
                MyLog.e("RESULT_OK","RESULT_OK");
                // Reads the goods status again under code 30, so sb3 reflects changes made on the
                // commodity price screen, which returns RESULT_OK when left.
                marketPresenter.enableStatus(SyncActivity.this,"goods",zProgressHUD,30);
            }
        }
    }
}
