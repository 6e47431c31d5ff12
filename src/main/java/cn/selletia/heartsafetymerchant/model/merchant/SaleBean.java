/*
 * Gson maps a sales document: its keys, customer, payment and collection methods with their names,
 * several amounts, times, contact, remark and goods list. Every scalar is a String, including
 * amounts and times, so no numeric or date handling happens here.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 生成销货单
 */

public class SaleBean {

    @SerializedName("tradeKey")
    public String tradeKey;

    @SerializedName("sourceSale")
    public String sourceSale;

    @SerializedName("customer")
    public String customer;

    @SerializedName("customerName")
    public String customerName;

    /**
     * Each method appears twice, as paymentMethod and paymentMethodName, and the two are read from
     * separate keys.
     */
    @SerializedName("paymentMethod")
    public String paymentMethod;

    @SerializedName("paymentMethodName")
    public String paymentMethodName;

    @SerializedName("pkey")
    public String pkey;

    @SerializedName("tradeAmt")
    public String tradeAmt;

    @SerializedName("createdTime")
    public String createdTime;

    @SerializedName("tradeCreatedTime")
    public String tradeCreatedTime;

    @SerializedName("collectionMethod")
    public String collectionMethod;

    @SerializedName("collectionMethodName")
    public String collectionMethodName;

    @SerializedName("orderAmt")
    public String orderAmt;

    @SerializedName("receivableAmt")
    public String receivableAmt;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("contacts")
    public String contacts;

    @SerializedName("remark")
    public String remark;

    /**
     * Unlike ReservationBean, this list has no initializer, so it stays null unless the reply or
     * the caller sets it.
     */
    @SerializedName("goodsList")
    public ArrayList<GoodsListBean.Data.GoodsDetails> goodsList;
}
