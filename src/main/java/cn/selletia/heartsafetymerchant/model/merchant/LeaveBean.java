/*
 * Maps a list reply of msg, success and result entries, each with start and end date strings, an
 * int key, a day count, a remark, a mobile and a market.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaveBean extends BaseBean {

    /**
     * msg : 1
     * success : true
     * result : [{"endDate":"2016-10-26","pkey":97,"days":3,"rem":"知道知道家","startDate":"2016-10-24"},{"endDate":"2016-10-17","pkey":72,"days":7,"rem":"要休息","startDate":"2016-10-11"}]
     */

    @SerializedName("msg") public String msg;
    @SerializedName("success") public boolean success;
    @SerializedName("result") public ArrayList<result> result;

    public class result {
        /**
         * endDate : 2016-10-26
         * pkey : 97
         * days : 3
         * rem : 知道知道家
         * startDate : 2016-10-24
         */

        @SerializedName("endDate") public String endDate;
        @SerializedName("pkey") public int pkey;
        /**
         * days arrives as its own number and is not worked out here from startDate and endDate,
         * and a missing key leaves 0.
         */
        @SerializedName("days") public int days;
        @SerializedName("rem") public String rem;
        @SerializedName("mobile") public String mobile;
        @SerializedName("market") public String market;
        @SerializedName("startDate") public String startDate;
    }
}
