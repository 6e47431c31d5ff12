/*
 * Holds a sales summary of order sum, order count and receivable sum, each kept as the String the
 * reply gives.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

/**
 *  销货单统计
 */

public class SaleCountBean {

    @SerializedName("orderSum")
    public String orderSum;

    @SerializedName("orderNum")
    public String orderNum;

    @SerializedName("receivableAmtSum")
    public String receivableAmtSum;
}
