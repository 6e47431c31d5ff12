/*
 * Maps a JSON reply of message, success and a nested result object onto public fields through
 * Gson, matching each field to the key named in its @SerializedName rather than to its Java name.
 * The nested Result holds amounts, keys and flags as parsed values and has no logic of its own.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public class AccountBean extends BaseBean {

    /**
     * message : success
     * success : false
     * result : {"hasCath":false,"cathPkey":"","cathAmt":"1.00","account":"1","makeAmt":"0.00","status":0,"accountPkey":"","rate":"0.00","statusName":"不可提现","bankCard":true}
     */

    @SerializedName("message") public String message;
    /**
     * This is declared as a String, so Gson stores a JSON true or false here as the text "true" or
     * "false", and it must be compared as a string.
     */
    @SerializedName("success") public String success;
    @SerializedName("result") public Result mResult;

    public class Result {
        /**
         * hasCath : false
         * cathPkey :
         * cathAmt : 1.00
         * account : 1
         * makeAmt : 0.00
         * status : 0
         * accountPkey :
         * rate : 0.00
         * statusName : 不可提现
         * bankCard : true
         */

        @SerializedName("hasCath") public boolean hasCath;
        @SerializedName("cathPkey") public String cathPkey;
        @SerializedName("cathAmt") public String cathAmt;
        @SerializedName("account") public String account;
        @SerializedName("makeAmt") public String makeAmt;
        @SerializedName("status") public String status;
        @SerializedName("accountPkey") public String accountPkey;
        @SerializedName("rate") public String rate;
        @SerializedName("statusName") public String statusName;
        @SerializedName("bankCard") public boolean bankCard;
    }
}
