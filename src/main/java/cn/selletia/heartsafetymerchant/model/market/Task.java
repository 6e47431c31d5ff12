/*
 * One page of task rows parsed by Gson. The last and total fields describe the page, and content
 * holds the rows, each with a compound Pkey made of a String appid and an int taskPkey.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Task {

    /**
     * total : 1
     * last : true
     * content : [{"pkey":{"appid":"6","taskPkey":"459"},"name":"11月份复检","taskType":"T01","status":"T01","statusName":"他人反馈","code":"S201811019143109000001","createdTime":"2018-11-01 09:14:31","isFeedback":"true","feedbackNum":"1"}]
     */

    @SerializedName("last")
    public boolean last;
    @SerializedName("total")
    public int total;
    /**
     * Starts empty, so a missing content key still gives an iterable list; an explicit JSON null
     * replaces it with null.
     */
    @SerializedName("content")
    public ArrayList<Content> content = new ArrayList<>();


    public class Pkey {
        /**
         * appid : 6
         * taskPkey : 459
         */

        @SerializedName("appid")
        public String appid;
        /**
         * The sample quotes this as "459"; Gson's int reader accepts a quoted number but throws on
         * non-numeric text.
         */
        @SerializedName("taskPkey")
        public int taskPkey;
    }

    public class Content implements Serializable{
        /**
         * pkey : {"appid":"6","taskPkey":"459"}
         * name : 11月份复检
         * taskType : T01
         * status : T01
         * statusName : 他人反馈
         * code : S201811019143109000001
         * createdTime : 2018-11-01 09:14:31
         * isFeedback : true
         * feedbackNum : 1
         */

        @SerializedName("pkey")
        public Pkey pkey;
        @SerializedName("name")
        public String name;
        @SerializedName("taskType")
        public String taskType;
        @SerializedName("status")
        public String status;
        @SerializedName("statusName")
        public String statusName;
        /**
         * code is text, since codes such as "S2018..." are not numeric.
         */
        @SerializedName("code")
        public String code;
        @SerializedName("createdTime")
        public String createdTime;
        /**
         * The sample sends the quoted text "true"; Gson turns a string into a boolean with
         * Boolean.parseBoolean, so any text other than true, ignoring case, becomes false.
         */
        @SerializedName("isFeedback")
        public boolean isFeedback;
        @SerializedName("feedbackNum")
        public String feedbackNum;
    }
}
