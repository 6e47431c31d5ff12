/*
 * Gson model of one route stop: item and point names, whether it was checked and when, and a
 * history of check records with remarks, compliance and URL strings.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Route implements Serializable{

    @SerializedName("itemName")
    public String itemName;
    @SerializedName("pointName")
    public String pointName;
    /**
     * check is a primitive boolean, so an absent key reads as false.
     */
    @SerializedName("check")
    public boolean check;
    @SerializedName("checkTime")
    public String checkTime;
    @SerializedName("checkRecord")
    public ArrayList<CheckRecord> checkRecord;

    public class CheckRecord implements Serializable{

        @SerializedName("checkerName")
        public String checkerName;
        @SerializedName("checkTime")
        public String checkTime;
        @SerializedName("rem")
        public String rem;
        @SerializedName("itemName")
        public String itemName;
        @SerializedName("pointName")
        public String pointName;
        @SerializedName("compliance")
        public boolean compliance;
        /**
         * Held as a list of plain strings.
         */
        @SerializedName("urls")
        public ArrayList<String> urls;
    }
}
