/*
 * Gson model pairing an area's integer key with its display name.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class AreaType {

    @SerializedName("areaPkey")
    public int areaPkey;
    @SerializedName("name")
    public String name;
}
