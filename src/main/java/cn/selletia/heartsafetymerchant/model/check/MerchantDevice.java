/*
 * Gson model of one page of merchants with their devices: a nextStart int plus a list of merchant
 * entries, each carrying its own device list.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantDevice implements Serializable{

    /**
     * nextStart is an int, so a missing key reads as 0.
     */
    @SerializedName("nextStart")
    public int nextStart;
    @SerializedName("content")
    public ArrayList<Content> content;

    /**
     * Content is serialised together with its enclosing MerchantDevice.
     */
    public class Content implements Serializable{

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
        @SerializedName("devices")
        public ArrayList<Devices> devices;

    }

    /**
     * Devices is static, so it needs no enclosing MerchantDevice. Only three of its fields carry
     * annotations, but Gson maps the other five by field name, so pkey, name, booth, mobile and
     * viewName1 read keys with exactly those names.
     */
    public static class Devices implements Serializable{

        public int pkey;
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("type")
        public String type;
        @SerializedName("viewName")
        public String viewName;
        public String name;
        public String booth;
        public String mobile;
        public String viewName1;
    }
}
