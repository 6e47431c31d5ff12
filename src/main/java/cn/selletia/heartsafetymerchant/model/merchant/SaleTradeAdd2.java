/*
 * Has the same keys as SaleTradeAdd, but "pkey" is a list of Strings, so Gson writes it as a JSON
 * array instead of a single string.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 销货单信息
 */

public class SaleTradeAdd2 {

    /**
     * An empty list is written as [], while a null list is left out, since Gson skips null fields
     * by default.
     */
    @SerializedName("pkey")
    public ArrayList<String> pkey;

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
