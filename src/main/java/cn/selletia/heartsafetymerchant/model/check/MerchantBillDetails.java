/*
 * Gson model of one bill's details: merchant and booth, start and end dates, readings, costs,
 * payment status and payment data.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MerchantBillDetails {
    @SerializedName("lastData")
    public String lastData;
    /**
     * Bound to the key "moblie" as spelled; renaming only the field is fine, but the annotation
     * must keep that spelling.
     */
    @SerializedName("moblie")
    public String moblie;
    @SerializedName("booth")
    public String booth;
    @SerializedName("recordPkey")
    public int recordPkey;
    @SerializedName("payStatusName")
    public String payStatusName;
    /**
     * payStatus is a boolean, with payStatusName carried separately as text.
     */
    @SerializedName("payStatus")
    public boolean payStatus;
    @SerializedName("endDate")
    public String endDate;
    /**
     * thisCost arrives as a string, unlike the BigDecimal price below, so any arithmetic on it
     * needs it parsed first.
     */
    @SerializedName("thisCost")
    public String thisCost;
    @SerializedName("spareField")
    public String spareField;
    @SerializedName("typeName")
    public String typeName;
    @SerializedName("pkey")
    public int pkey;
    /**
     * billType is an int, so an absent key leaves 0.
     */
    @SerializedName("billType")
    public int billType;
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("payTime")
    public String payTime;
    @SerializedName("payNumber")
    public String payNumber;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("merchantName")
    public String merchantName;
    @SerializedName("thisData")
    public String thisData;
    @SerializedName("merchantPkey")
    public int merchantPkey;
    @SerializedName("price")
    public BigDecimal price;


}
