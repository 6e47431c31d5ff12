/*
 * Gson model of feedback on a reported problem: where and whom it concerns, the violation and its
 * handling, two photo lists and the explain fields.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 问题反馈
 */

public class AssignFeedbackWord {
    @SerializedName("title") public String title;
    @SerializedName("marketName") public String marketName;
    @SerializedName("booth") public String booth;
    @SerializedName("violation") public String violation;
    @SerializedName("processTime") public String processTime; //检测日期
    @SerializedName("name") public String name;
    @SerializedName("pkey") public int pkey;
    /**
     * warnAnno and clearOut are primitive booleans, so an omitted key reads as false.
     */
    @SerializedName("warnAnno") public boolean warnAnno;
    @SerializedName("violationTime") public String violationTime; //接收到问题日期
    @SerializedName("merchant") public int merchant;
    @SerializedName("handle") public String handle;
    @SerializedName("clearOut") public boolean clearOut;
    /**
     * photos and photos2 are separate JSON arrays; either one is null when its key is absent.
     */
    @SerializedName("photos") public ArrayList<String> photos;
    @SerializedName("photos2") public ArrayList<String> photos2;
    @SerializedName("explainAmt") public String explainAmt;//解决的事件
    @SerializedName("explainDay") public String explainDay;
}
