/*
 * Wraps an amount string and one page of records, where Data holds the paging numbers start, limit
 * and nextStart next to the content list of BondData entries.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Bond {

    @SerializedName("amt") public String amt;
    @SerializedName("data") public Data data;

    public class Data {
        @SerializedName("start") public int start;
        @SerializedName("limit") public int limit;
        @SerializedName("nextStart") public int nextStart;
        @SerializedName("content") public ArrayList<BondData> content;
    }

    public class BondData {
        /**
         * This is a boxed Integer, so a missing or null JSON value stays null instead of becoming
         * 0.
         */
        @SerializedName("foreignPkey") public Integer foreignPkey;
        @SerializedName("remarks") public String remarks;
        @SerializedName("dataSourceName") public String dataSourceName;
        @SerializedName("createdTime") public String createdTime;
    }
}
