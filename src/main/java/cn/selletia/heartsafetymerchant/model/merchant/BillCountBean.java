/*
 * Carries the receivable and uncollected totals as strings, which Gson reads from the keys named
 * in the annotations.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

public class BillCountBean {

    @SerializedName("receivableAmt") public String receivableAmt;
    @SerializedName("uncollectedAmt") public String uncollectedAmt;
}
