/*
 * Holds the access_token value Gson reads from a token response.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName("access_token")
    public String access_token;

}
