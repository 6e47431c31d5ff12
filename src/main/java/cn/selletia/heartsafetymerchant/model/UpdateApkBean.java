/*
 * Update-check response: result holds the update field, the download url and a Detail with title,
 * version and content. success is read here as well.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.annotations.SerializedName;

/**
 * The base class is written fully qualified because this package has its own BaseBean with the
 * same simple name.
 */
public class UpdateApkBean extends cn.selletia.heartsafetymerchant.base.BaseBean {

    @SerializedName("result")
    public Result mResult;
    @SerializedName("success")
    public boolean success;
    public class Result {
        @SerializedName("update")
        public String update;
        @SerializedName("detail")
        public Detail detail;
        @SerializedName("url")
        public String URL;
    }
    public class Detail {
        @SerializedName("title")
        public String title;
        @SerializedName("version")
        public String version;
        @SerializedName("content")
        public String content;
    }
}
