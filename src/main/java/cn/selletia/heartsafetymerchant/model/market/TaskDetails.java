/*
 * The full view of one task: descriptive text, times, codes, the same compound key type that Task
 * rows use, a list of feedback entries and a list of attached files. Each feedback entry carries
 * its own file list of the same File type, so attachments appear both at task level and per
 * feedback.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TaskDetails {

    /**
     * name : 快备案
     * publishOname : 质量安全部
     * startTime : 2018-11-01 00:00:00
     * endTime : 2018-12-05 00:00:00
     * code : 201811019143109011
     * status : T01
     * statusName : 他人反馈
     * createdTime : 2018-12-03 09:09:28
     * taskType : T01
     * remark : 测试
     * amplitude : 123
     * content : 测试
     * pkey : {"appid":"6","taskPkey":"459"}
     * isFeedback : false
     */

    @SerializedName("name")
    public String name;
    @SerializedName("publishUname")
    public String publishUname;
    @SerializedName("publishOname")
    public String publishOname;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    /**
     * code is text; the sample value 201811019143109011 exceeds the int range.
     */
    @SerializedName("code")
    public String code;
    @SerializedName("status")
    public String status;
    @SerializedName("statusName")
    public String statusName;
    @SerializedName("createdTime")
    public String createdTime;
    @SerializedName("taskType")
    public String taskType;
    @SerializedName("remark")
    public String remark;
    @SerializedName("amplitude")
    public int amplitude;
    @SerializedName("content")
    public String content;
    /**
     * Reuses Task.Pkey, so a task row's key can be matched against this one field by field.
     */
    @SerializedName("pkey")
    public Task.Pkey pkey;
    /**
     * Read from the key feedbackUnit, which the nested Feedback also uses for its own String
     * field; keys are scoped per JSON object, so the two do not clash.
     */
    @SerializedName("feedbackUnit")
    public ArrayList<Feedback> feedbackUnit;
    @SerializedName("files")
    public ArrayList<File> files;
    @SerializedName("isFeedback")
    public boolean isFeedback;

    public class Feedback {
        /**
         * feedbackUnit : http://203.0.113.1:60192/api/dict/get?appid=15&key=4940382&val=价格监测科
         * feedbackTime : 2018-11-01 09:43:18
         * files : []
         * content : Y55555
         * show : false
         */

        @SerializedName("feedbackUnit")
        public String feedbackUnit;
        @SerializedName("feedbackTime")
        public String feedbackTime;
        @SerializedName("feedbackName")
        public String feedbackName;
        @SerializedName("content")
        public String content;
        /**
         * Not annotated, so Gson maps it under the name show; it starts false, and a show value in
         * the payload overwrites it.
         */
        public boolean show=false;
        @SerializedName("files")
        public ArrayList<File> files;


    }

    public class File {
        /**
         * url : http://203.0.113.1:60192/api/file?group=1&fileId=eaaa8d72d1884e6b99512ad8640b7bf2
         * name : 微信图片_20181105135208.jpg
         * contentType : jpg
         * size : 2178237
         */

        @SerializedName("url")
        public String url;
        @SerializedName("name")
        public String name;
        @SerializedName("contentType")
        public String contentType;
        /**
         * A long, so file sizes past the int limit of about 2.1 billion bytes still fit.
         */
        @SerializedName("size")
        public long size;
    }
}
