/*
 * Maps a warning notice made of a compound key object, timestamps, status and type codes with
 * display names, and a list of name/value detail rows kept as they arrive. Gson fills the nested
 * Pkey and Detail types from the pkey object and the detailList array.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NoticeWarning {


    /**
     * pkey : {"appid":1,"notifyPkey":245}
     * createdTime : 2019-09-04 15:05:00
     * feedbackTime : null
     * feedback : null
     * status : N01
     * statusName : 未读
     * type : D01
     * typeName : 信用评分通知
     * detailList : [{"name":"商品名称","value":"猪"},{"name":"正常价格范围","value":"15-25元/公斤"},{"name":"当前价格","value":"30.00元/公斤"},{"name":"盘口","value":"Z14"}]
     * readStatus : false
     */

    @SerializedName("pkey")
    public Pkey pkey;
    @SerializedName("createdTime")
    public String createdTime;
    @SerializedName("feedbackTime")
    public String feedbackTime;
    @SerializedName("feedback")
    public String feedback;
    @SerializedName("status")
    public String status;
    @SerializedName("statusName")
    public String statusName;
    @SerializedName("orgName")
    public String orgName;
    @SerializedName("type")
    public String type;
    @SerializedName("typeName")
    public String typeName;
    /**
     * The rows live under the key detailList; the field is null when that key is absent.
     */
    @SerializedName("detailList")
    public ArrayList<Detail> detail;
    @SerializedName("readStatus")
    public boolean readStatus;

    /**
     * Both parts are Strings even though the sample sends numbers; Gson reads a JSON number into a
     * String field as its literal text.
     */
    public class Pkey {
        /**
         * appid : 1
         * notifyPkey : 245
         */

        @SerializedName("appid")
        public String appid;
        @SerializedName("notifyPkey")
        public String notifyPkey;
    }

    public class Detail {
        /**
         * name : 商品名称
         * value : 猪
         */

        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;


    }
}
