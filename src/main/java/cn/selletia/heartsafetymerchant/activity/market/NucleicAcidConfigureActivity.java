/*
 * Inflates its layout and sets a title with back navigation. Nothing is loaded and there are no
 * click handlers.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;

/**
 * 核酸检测配置（配置管理的第二项）。代码里没有它的请求、数据或界面，只有标题。
 */
public class NucleicAcidConfigureActivity extends MyBaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_nucleic_acid_configure;
    }

    @Override
    protected void initView() {
        title(true, "核酸检测配置");
    }
}
