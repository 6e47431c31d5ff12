/*
 * Maps the receivable, uncollected and received totals as doubles, so any key missing from the
 * JSON leaves 0.0.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

public class CustomerTotalBean {

    /**
     * receivableAmt : 0
     * uncollectedAmt : 0
     * receivedAmt : 0
     */

    @SerializedName("receivableAmt") public double receivableAmt;
    @SerializedName("uncollectedAmt") public double uncollectedAmt;
    @SerializedName("receivedAmt") public double receivedAmt;
}
