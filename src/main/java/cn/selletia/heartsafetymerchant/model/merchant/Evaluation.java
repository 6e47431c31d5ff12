/*
 * Maps a score string and a Data page that holds limit, start and nextStart next to a content list
 * of EvaluationData records. Each record keeps its amounts, points, deposit and approval values as
 * strings, and several of them come with a str... or ...Name field that holds display text.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Evaluation {

    @SerializedName("score") public String score;
    @SerializedName("data") public Data data;

    public class Data {
        @SerializedName("limit") public int limit;
        @SerializedName("start") public int start;
        @SerializedName("nextStart") public int nextStart;
        @SerializedName("content") public ArrayList<EvaluationData> content;
    }

    public class EvaluationData {
        @SerializedName("amt") public String amt;
        @SerializedName("operator") public String operator;
        @SerializedName("typeName1") public String typeName1;
        @SerializedName("deposit") public String deposit;
        @SerializedName("createdTime") public String createdTime;
        @SerializedName("date") public String date;
        @SerializedName("points") public String points;
        @SerializedName("plusReduce") public String plusReduce;
        @SerializedName("typeName2") public String typeName2;
        /**
         * The JSON key is handleTime while the field is named updatedTime, so code that reads the
         * handle time must use updatedTime.
         */
        @SerializedName("handleTime") public String updatedTime;
        @SerializedName("handle") public String handle;
        @SerializedName("approval") public String approval;
        @SerializedName("remarks") public String remarks;
        @SerializedName("handlePic") public String handlePic;
        /**
         * This is the record's only numeric field, and a missing key leaves 0.
         */
        @SerializedName("pkey") public int pkey;
        @SerializedName("pointsStr") public String pointsStr;
        @SerializedName("strDepoist") public String strDepoist;
        @SerializedName("strApproval") public String strApproval;

    }
}
