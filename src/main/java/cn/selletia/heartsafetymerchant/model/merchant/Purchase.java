/*
 * Holds one purchase record as Gson maps it: time, vendor name and key, all as Strings.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

/**
 *  采购流水
 */

public class Purchase {

    @SerializedName("purchaseTime")
    public String purchaseTime;
    @SerializedName("vendorName")
    public String vendorName;
    @SerializedName("pkey")
    public String pkey;
}
