/*
 * Maps one customer's share of sales, with the receivable amount, customer name and ratio each
 * kept as the string Gson reads.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

public class CustomerSaleBean {

    /**
     * receivableAmt : 2.00
     * customerName : hehe
     * ratio : 28.6
     */

    @SerializedName("receivableAmt") public String receivableAmt;
    @SerializedName("customerName") public String customerName;
    @SerializedName("ratio") public String ratio;
}
