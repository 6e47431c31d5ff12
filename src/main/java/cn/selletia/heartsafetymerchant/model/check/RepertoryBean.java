/*
 * Gson model of a reply with an outer success flag and a result object that has its own success
 * flag plus remain, grid and state strings.
 */
package cn.selletia.heartsafetymerchant.model.check;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public class RepertoryBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public Result mResult;

    public class Result {

        /**
         * This success is read from inside result and is independent of the outer one.
         */
        @SerializedName("success")
        public boolean success;
        @SerializedName("remain")
        public String remain;
        @SerializedName("grid")
        public String grid;
        @SerializedName("state")
        public String state;
    }
}
