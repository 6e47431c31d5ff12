/*
 * Gson fills the single field from the reply's loginType key; a reply without that key leaves it
 * null.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.annotations.SerializedName;

/**
 * The session-end reply {"loginType":"no"}: every other reply leaves loginType null.
 */
public class LoginType {
    @SerializedName("loginType")
    private String loginType;

    public String getLoginType() {
        return loginType;
    }
}
