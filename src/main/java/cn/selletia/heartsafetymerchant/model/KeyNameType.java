/*
 * Gson-mapped pair of a pkey string and a display name.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.annotations.SerializedName;

public class KeyNameType {
    @SerializedName("pkey")
    public String pkey;
    @SerializedName("name")
    public String name;

}
