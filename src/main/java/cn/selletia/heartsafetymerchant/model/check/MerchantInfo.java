/*
 * Gson model of one page of merchants, each with a key, name, mobile, booth and viewName, plus a
 * last flag.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantInfo {
    @SerializedName("content")
    public ArrayList<Content> content;
    /**
     * last is a boolean, so a missing key reads as false.
     */
    @SerializedName("last")
    public boolean last;

    public class Content implements Serializable {
        @SerializedName("pkey")
        public int pkey;
        @SerializedName("name")
        public String name;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("booth")
        public String booth;
        @SerializedName("viewName")
        public String viewName;

    }

}
