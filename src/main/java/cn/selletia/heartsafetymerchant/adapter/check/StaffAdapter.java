/*
 * Reuses the market staff adapter unchanged for the merchant detail screen, passing the employee
 * list and activity straight to its constructor.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.model.check.Merchant;

import java.util.ArrayList;

/**
 * 商户详情的员工列表：与市场端员工编辑同一个适配器
 */
public class StaffAdapter extends cn.selletia.heartsafetymerchant.adapter.market.StaffAdapter {

    public StaffAdapter(ArrayList<Merchant.Employee> items, Activity activity) {
        super(items, activity);
    }
}
