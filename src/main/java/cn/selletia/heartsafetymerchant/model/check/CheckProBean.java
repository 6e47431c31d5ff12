/*
 * Gson model of a reply with a success flag, a message and a result object. The result object
 * holds a market name, a name, a type and a list of ProType entries, each describing one picture
 * record with its company, market and org.
 */
package cn.selletia.heartsafetymerchant.model.check;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckProBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("msg")
    public String msg;
    /**
     * Read from the JSON key "result", so the object is found there rather than under "data".
     */
    @SerializedName("result")
    public Data mData;

    public class Data {

        @SerializedName("marketName")
        public String marketName;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
        /**
         * Filled from the key "pictureNameList"; each element becomes a ProType.
         */
        @SerializedName("pictureNameList")
        public List<ProType> mProTypeList;

        public class ProType {

            @SerializedName("code")
            public String code;
            @SerializedName("company")
            public String company;
            @SerializedName("companyName")
            public String companyName;
            @SerializedName("createdTime")
            public String createdTime;
            @SerializedName("iDUS")
            public String iDUS;
            /**
             * Stays a plain string; Gson does not parse any JSON text inside it into objects.
             */
            @SerializedName("json")
            public String json;
            /**
             * market, company and org each have a sibling *Name field carried alongside the code.
             */
            @SerializedName("market")
            public String market;
            @SerializedName("marketName")
            public String marketName;
            @SerializedName("name")
            public String name;
            @SerializedName("org")
            public String org;
            @SerializedName("orgName")
            public String orgName;
            @SerializedName("picture")
            public String picture;
            @SerializedName("pkey")
            public String pkey;
            @SerializedName("rowVersion")
            public String rowVersion;
        }
    }
}
