/*
 * A Serializable record with a key, a remark, a creation time and the inventoryLoss and
 * inventorySurplus figures, all kept as strings from Gson.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckBean implements Serializable {

    @SerializedName("inventoryLoss") public String inventoryLoss;
    @SerializedName("pkey") public String pkey;
    @SerializedName("remark") public String remark;
    @SerializedName("createdTime") public String createdTime;
    @SerializedName("inventorySurplus") public String inventorySurplus;
}
