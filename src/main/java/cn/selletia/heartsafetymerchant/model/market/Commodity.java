/*
 * Gson model of a commodity; JSON key first lands in character, and pkey lands in Pkey.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Commodity  implements Serializable {
    @SerializedName("pkey") public int Pkey ;
    @SerializedName("name") public String name ;
    @SerializedName("first") public String character ;
}
