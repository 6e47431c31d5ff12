/*
 * Gson model of a summary holding total and checked counts, a time, market and person details, and
 * a list of check points, each with a key, status and names.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FirstPage {

    /**
     * total and checked are ints, so a missing key leaves 0.
     */
    @SerializedName("total")
    public int total;
    @SerializedName("checked")
    public int checked;
    @SerializedName("getTime")
    public String getTime;
    @SerializedName("marketName")
    public String marketName;
    @SerializedName("photo")
    public String photo;
    @SerializedName("name")
    public String name;
    @SerializedName("checkPoint")
    public ArrayList<CheckPoint> checkPoint;

    public class CheckPoint {

        @SerializedName("pkey")
        public int pkey;
        @SerializedName("status")
        public String status;
        @SerializedName("name")
        public String name;
        @SerializedName("pointName")
        public String pointName;
    }
}
