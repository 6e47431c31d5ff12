/*
 * Gson model of a reply with a success flag and a data object holding a place name and a time.
 */
package cn.selletia.heartsafetymerchant.model.check;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public class CheckQRBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public Data mData;

    public class Data {
        @SerializedName("placeName")
        public String placeName;
        /**
         * Kept as the text that was sent, with no date parsing.
         */
        @SerializedName("nowTime")
        public String nowTime;
    }
}
