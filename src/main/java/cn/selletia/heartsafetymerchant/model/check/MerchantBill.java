/*
 * Gson model of one page of merchant bills: a list of entries, each with an amount, a type name,
 * keys and a creation time, plus a last flag.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class MerchantBill {
    @SerializedName("content")
    public ArrayList<Content> content;
    @SerializedName("last")
    public boolean last;

    public class Content implements Serializable{
        /**
         * BigDecimal keeps the amount exact, so 0.1 stays 0.1 instead of becoming the nearest
         * binary double.
         */
        @SerializedName("thisCost")
        public BigDecimal thisCost;
        @SerializedName("typeName")
        public String typeName;
        @SerializedName("pkey")
        public int pkey;
        @SerializedName("merchantPkey")
        public int merchantPkey;
        @SerializedName("createTime")
        public String createTime;

    }
}
