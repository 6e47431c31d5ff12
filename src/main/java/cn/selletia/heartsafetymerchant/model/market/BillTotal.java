/*
 * Gson model of bill summary figures: overall, paid and unpaid bill counts, with the total and
 * unpaid amounts as doubles.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class BillTotal {
    @SerializedName("totalNum") public int totalNum;
    @SerializedName("totalAmt") public double totalAmt;
    @SerializedName("payStatusNum") public int payStatusNum;
    @SerializedName("payStatusNoNum") public int payStatusNoNum;
    @SerializedName("noPayAmt") public double noPayAmt;
}
