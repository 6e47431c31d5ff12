/*
 * Gson model of an assignment's details: header text fields plus a list of lines, each with two
 * categories, a market name, a supervise time and photo strings.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 指派详情
 */

public class AssignDetailsWord {
    @SerializedName("code") public String code;
    @SerializedName("title") public String title;
    @SerializedName("createdTime") public String createdTime;
    @SerializedName("content") public String content;
    @SerializedName("ccName") public String ccName;
    @SerializedName("unit") public String unit;
    /**
     * Null, not empty, when the JSON has no lines key, so check before iterating.
     */
    @SerializedName("lines") public ArrayList<Line> lines;

    public static class Line{

        @SerializedName("bigCate") public String bigCate;
        @SerializedName("subCate") public String subCate;
        @SerializedName("marketName") public String marketName;
        @SerializedName("superviseTime") public String superviseTime;
        @SerializedName("photos") public ArrayList<String> photos;
    }
}
