/*
 * Configuration menu screen: each of its two buttons opens a separate configuration activity,
 * chosen by the clicked view's id.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;

public class ConfigureActivity extends MyBaseActivity {


    @Override
    public int getView() {
        return R.layout.activity_configure;
    }

    @Override
    protected void initView() {
        title(true, "配置管理");
    }


    @OnClick({R.id.go, R.id.go2})
    public void onViewClicked(View view) {
        // Only the two ids bound in the @OnClick annotation reach here; any other id does nothing.
        switch (view.getId()) {
            case R.id.go://巡检监测配置管理
                Intent intent = new Intent(this, ConfigureInspectionListActivity.class);
                startActivity(intent);
                break;
            case R.id.go2://核酸检测配置
                Intent intent2 = new Intent(this, NucleicAcidConfigureActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
