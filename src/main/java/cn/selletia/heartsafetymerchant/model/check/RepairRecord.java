/*
 * Gson model of one page of repair records plus a last flag. Each Content record holds status,
 * type and device details, people and times, two image strings and a lines list. Each Lines entry
 * ties a merchant, its mobile and booth to a device id and device type.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairRecord implements Serializable{

    @SerializedName("content")
    public ArrayList<Content> content;
    @SerializedName("last")
    public boolean last;

    /**
     * Lines and Content are inner classes, so each instance keeps a reference to its RepairRecord,
     * and serializing one of them writes the whole page.
     */
    public class Lines implements Serializable{

        /**
         * id and pid are ints, so absent keys read as 0.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("pid")
        public int pid;
        @SerializedName("merchant")
        public int merchant;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("deviceType")
        public String deviceType;
        @SerializedName("booth")
        public String booth;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("viewName")
        public String viewName;
    }

    public class Content implements Serializable {

        @SerializedName("img2")
        public String img2;
        @SerializedName("img1")
        public String img1;
        @SerializedName("remark")
        public String remark;
        @SerializedName("createdTime")
        public String createdTime;
        @SerializedName("userPkey")
        public int userPkey;
        @SerializedName("market")
        public int market;
        @SerializedName("status")
        public String status;
        @SerializedName("company")
        public int company;
        @SerializedName("userName")
        public String userName;
        @SerializedName("content")
        public String content;
        @SerializedName("pkey")
        public int pkey;
        @SerializedName("updatedTime")
        public String updatedTime;
        /**
         * repairType and status each have a separate *Name string sent beside them.
         */
        @SerializedName("repairType")
        public String repairType;
        @SerializedName("deviceType")
        public String deviceType;
        /**
         * Each record gets its own lines list from Gson; the list is not shared between records.
         */
        @SerializedName("lines")
        public ArrayList<Lines> lines;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("deviceViewName")
        public String deviceViewName;
        @SerializedName("roleName")
        public String roleName;
        @SerializedName("repairTypeName")
        public String repairTypeName;
        @SerializedName("statusName")
        public String statusName;
        /**
         * Filled from the key "exceptionTypeName", so it holds that text even though the field is
         * named exceptionType.
         */
        @SerializedName("exceptionTypeName")
        public String exceptionType;
    }
}
