/*
 * Gson model carrying two labels, checkName and noCheckName.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class CheckName {
    @SerializedName("checkName") public String checkName;
    @SerializedName("noCheckName") public String noCheckName;
}
