/*
 * Maps a success flag and a Result that holds a key, a merchant name, a market name and an icon
 * string.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public class LicenseBean extends BaseBean {

    /**
     * success : true
     * result : {"pkey":7}
     */

    @SerializedName("success") public boolean success;
    @SerializedName("result") public Result mResult;

    public class Result {
        /**
         * pkey : 7
         */

        @SerializedName("name") public String merchantName;
        @SerializedName("pkey") public int pkey;
        @SerializedName("marketName") public String marketName;
        @SerializedName("licenseIcon") public String licenseIcon;
    }
}
