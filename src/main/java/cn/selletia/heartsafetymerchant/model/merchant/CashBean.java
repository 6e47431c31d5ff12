/*
 * Maps a list reply of msg, success and result entries, where each entry is a money record with
 * its amounts as doubles, a trade time string and an int key.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CashBean extends BaseBean {

    /**
     * msg : 1
     * success : true
     * result : [{"status":"serviceFee","realityAmt":0.11,"originalAmt":1.2,"tradeTime":"2016-10-12 15:04:27.183","rem":"手续费【12元】","pkey":72}]
     */

    @SerializedName("msg") public String msg;
    @SerializedName("success") public boolean success;
    @SerializedName("result") public ArrayList<result> result;

    public class result {
        /**
         * status : serviceFee
         * realityAmt : 0.11
         * originalAmt : 1.2
         * tradeTime : 2016-10-12 15:04:27.183
         * rem : 手续费【12元】
         * pkey : 72
         */

        @SerializedName("status") public String status;
        /**
         * These doubles take JSON numbers such as 0.11 and 1.2 directly, and a missing key leaves
         * 0.0.
         */
        @SerializedName("realityAmt") public double realityAmt;
        @SerializedName("originalAmt") public double originalAmt;
        @SerializedName("tradeTime") public String tradeTime;
        @SerializedName("rem") public String rem;
        @SerializedName("pkey") public int pkey;
        /**
         * market and mobile do not appear in the sample, so they stay null whenever a reply leaves
         * them out.
         */
        @SerializedName("market") public String market;
        @SerializedName("mobile") public String mobile;
    }
}
