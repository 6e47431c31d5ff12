/*
 * Gson model of a reply with a success flag and a data object carrying a single status string.
 */
package cn.selletia.heartsafetymerchant.model.check;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public class IsCheckBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public Data mData;

    public class Data {

        @SerializedName("status")
        public String status;
    }
}
