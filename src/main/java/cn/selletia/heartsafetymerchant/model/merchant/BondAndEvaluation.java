/*
 * Flat Gson mapping of a mobile, a deposit flag, an amount and a score, where deposit is false
 * when the key is missing.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

public class BondAndEvaluation {

    /**
     * deposit : true
     * amt : 0.00
     * score : 20
     */

    @SerializedName("mobile") public String mobile;
    @SerializedName("deposit") public boolean deposit;
    @SerializedName("amt") public String amt;
    @SerializedName("score") public String score;
}
