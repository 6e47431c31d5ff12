/*
 * Gson model of a page of market check records, each with its cycle, point, item, rem, sgin flag,
 * patrol time and result, and photo URLs; last marks the final page.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketCheckRecord {

    @SerializedName("last") public boolean last;
    @SerializedName("content") public ArrayList<Content> content;

    public class Content implements Serializable {

        @SerializedName("pkey") public int pkey;
        @SerializedName("cycleName") public String cycleName;
        @SerializedName("point") public int point;
        @SerializedName("pointName") public String pointName;
        @SerializedName("itemName") public String itemName;
        @SerializedName("rem") public String rem;
        /**
         * Primitive boolean, so it reads as false when the key is omitted.
         */
        @SerializedName("sgin") public boolean sgin;
        @SerializedName("patrolTime") public String patrolTime;
        @SerializedName("patrolResult") public String patrolResult;
        /**
         * Null, not empty, when the record has no urls key.
         */
        @SerializedName("urls") public ArrayList<String> urls;

    }
}
