/*
 * Gson model of one water, electricity or property bill for a booth's merchant: period, usage,
 * unit price, amount and payment status.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillContent implements Serializable {
    @SerializedName("pkey")  public int pkey;
    @SerializedName("booth") public String booth;   //摊位号
    @SerializedName("merchantPkey") public int merchantPkey;//商户pkey
    @SerializedName("merchantName") public String merchantName;//商户name
    @SerializedName("typeName") public String typeName;//抄表类型
    @SerializedName("startDate") public String startDate;//起始时间
    @SerializedName("endDate") public String endDate; //截止时间
    @SerializedName("payStatus") public boolean payStatus;//缴费状态（未缴费-false/已缴费-true）
    @SerializedName("payStatusName") public String payStatusName;//缴费状态-Name
    /**
     * Price, usage and amount are doubles, so sums can carry binary rounding error, for example
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("price") public double price;//电价
    @SerializedName("createTime") public String createTime;//收费时间
    /**
     * An int code, not an enum; for example, a bill with billType 2 is water, and no meaning is
     * defined here for values outside 1 to 3.
     */
    @SerializedName("billType") public int billType;//类型 水=2   电=1   物业=3,
    @SerializedName("thisData") public double thisData; //本月用量
    @SerializedName("lastData") public double lastData; //上月用量
    @SerializedName("moblie") public String moblie;//手机号
    @SerializedName("thisCost") public double thisCost; //本期金额
    @SerializedName("call") public boolean call;//是否呼叫,未付费税
}
