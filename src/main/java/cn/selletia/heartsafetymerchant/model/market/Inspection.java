/*
 * Gson model of a page of inspection tasks, each with a key, name, date range, creation time and
 * status name; last marks the final page.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Inspection {

    @SerializedName("last") public boolean last;
    @SerializedName("content") public ArrayList<Content> content;

    public class Content{
        @SerializedName("pkey") public  int pkey ;
        @SerializedName("name")   public String name ;
        @SerializedName("startDate") public String startDate ;
        @SerializedName("endDate") public String endDate ;
        @SerializedName("createdTime") public String createdTime ;
        @SerializedName("statusName")public String statusName ;
    }



}
