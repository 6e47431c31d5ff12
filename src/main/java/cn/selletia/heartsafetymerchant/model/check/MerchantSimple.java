/*
 * Gson model of a merchant reduced to a key, a code and a name.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

public class MerchantSimple {
    @SerializedName("pkey")
    public int pkey;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
}
