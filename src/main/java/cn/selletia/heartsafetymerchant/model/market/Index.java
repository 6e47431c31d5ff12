/*
 * Gson model of one index entry: name, key, an enable flag, and sort, rem and targetUp as strings.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class Index {

    @SerializedName("name") public String name;
    @SerializedName("pkey") public int Pkey;
    @SerializedName("enable") public boolean enable;
    @SerializedName("sort") public String sort;
    @SerializedName("rem") public String rem;
    @SerializedName("targetUp") public String targetUp;


}
