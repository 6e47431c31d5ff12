/*
 * Carries one sales record's single pkey String together with payment and collection method,
 * customer, remark and amount, and Gson writes each field under its annotated key.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

/**
 * 销售单信息
 */

public class SaleTradeAdd {

    @SerializedName("pkey")
    public String pkey;

    @SerializedName("paymentMethod")
    public String paymentMethod;

    @SerializedName("customer")
    public String customer;

    @SerializedName("collectionMethod")
    public String collectionMethod;

    @SerializedName("remark")
    public String remark;

    @SerializedName("tradeAmt")
    public String tradeAmt;
}
