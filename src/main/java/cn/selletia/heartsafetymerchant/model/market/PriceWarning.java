/*
 * Wraps one page of price-warning rows. A Details object carries the paging numbers and a content
 * list of rows whose prices and names are all kept as text. Only the outer details key is read at
 * the top level.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PriceWarning {


        @SerializedName("details")
        public Details details;

        /**
         * The paging counters are plain ints from the payload; nothing here checks that start,
         * limit, nextStart and total agree.
         */
        public class Details {
            /**
             * total : 25
             * limit : 0
             * start : 0
             * nextStart : 25
             * last : false
             */

            @SerializedName("total")
            public int total;
            @SerializedName("limit")
            public int limit;
            @SerializedName("start")
            public int start;
            @SerializedName("nextStart")
            public int nextStart;
            @SerializedName("last")
            public boolean last;
            @SerializedName("content")
            public ArrayList<PriceWarningContent> content;


        }

        /**
         * Prices such as 50.00 stay Strings, so the trailing zeros survive for display, but
         * comparing goodsPrice against warningPrice needs both parsed first.
         */
        public class PriceWarningContent {
            /**
             * warningPrice : 50.00
             * goodsPrice : 64.0
             * goodsName : 牛肉
             * booth : DOPE
             * name : 市场1
             * warngPriceName : 猪
             * monitorTime : 2019-09-06 17:48:00
             */


            @SerializedName("warningPrice")
            public String warningPrice;
            @SerializedName("goodsPrice")
            public String goodsPrice;
            @SerializedName("goodsName")
            public String goodsName;
            @SerializedName("booth")
            public String booth;
            @SerializedName("name")
            public String name;
            @SerializedName("warngPriceName")
            public String warngPriceName;
            @SerializedName("monitorTime")
            public String monitorTime;
        }


}
