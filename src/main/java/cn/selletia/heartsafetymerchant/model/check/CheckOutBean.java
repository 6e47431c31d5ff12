/*
 * Gson model of a reply carrying a success flag and a data object with place and project names and
 * the project key.
 */
package cn.selletia.heartsafetymerchant.model.check;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public class CheckOutBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public Data mData;

    public class Data {

        /**
         * isLast arrives as a string, not a boolean.
         */
        @SerializedName("isLast")
        public String isLast;
        @SerializedName("placeName")
        public String placeName;
        @SerializedName("projectName")
        public String projectName;

        @SerializedName("projectPkey")
        public String projectPkey;


    }
}
