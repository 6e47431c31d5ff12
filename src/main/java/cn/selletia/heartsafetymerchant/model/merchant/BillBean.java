/*
 * Holds one bill record read from JSON through Gson, with each amount, date and code kept as a
 * string exactly as it was sent. It implements Serializable so a whole record can go through Java
 * serialization, which works because every field is a String.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillBean implements Serializable {

    @SerializedName("contacts") public String contacts;
    @SerializedName("collectionDate") public String collectionDate;
    @SerializedName("createdTime") public String createdTime;
    @SerializedName("receivedAmt") public String receivedAmt;
    @SerializedName("pkey") public String pkey;
    @SerializedName("mobile") public String mobile;
    @SerializedName("uncollectedAmt") public String uncollectedAmt;
    @SerializedName("name") public String name;
    /**
     * Codes such as collectionMethod, paymentMethod and customerLineType each come with a matching
     * ...Name field that holds display text, and Gson fills each of the two from the JSON on its
     * own.
     */
    @SerializedName("collectionMethodName") public String collectionMethodName;
    @SerializedName("receivableAmt") public String receivableAmt;
    @SerializedName("remark") public String remark;
    @SerializedName("paymentMethod") public String paymentMethod;
    @SerializedName("collectionMethod") public String collectionMethod;
    @SerializedName("source") public String source;
    @SerializedName("paymentMethodName") public String paymentMethodName;
    @SerializedName("customerLineType") public String customerLineType;
    @SerializedName("customerLineTypeName") public String customerLineTypeName;
}
