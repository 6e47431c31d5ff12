/*
 * Holds one day's trade summary as parsed by Gson: a daily count and a daily amount, plus two
 * lists of per-hour buckets. Each bucket is keyed by an hour-range label, and one list carries an
 * amount per bucket while the other carries a count.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MarketTrade {


    /**
     * amt : [{"hour":"20:00-21:00","amts":1150},{"hour":"18:00-19:00","amts":450},{"hour":"12:00-13:00","amts":1000},{"hour":"11:00-12:00","amts":380},{"hour":"10:00-11:00","amts":400},{"hour":"09:00-10:00","amts":400}]
     * num : [{"hour":"20:00-21:00","nums":5},{"hour":"18:00-19:00","nums":3},{"hour":"12:00-13:00","nums":2},{"hour":"11:00-12:00","nums":1},{"hour":"10:00-11:00","nums":2},{"hour":"09:00-10:00","nums":2}]
     * dayNum : 15
     * dayAmt : 1906.75
     */


        @SerializedName("dayNum")
        public int dayNum;
        @SerializedName("dayAmt")
        public double dayAmt;
        /**
         * Read from the key amtList, with numList likewise; if the payload lacks either key, that
         * list stays null, so callers must check before iterating.
         */
        @SerializedName("amtList")
        public ArrayList<amt> amtList;
        @SerializedName("numList")
        public ArrayList<num> numList;

        public class amt {

            @SerializedName("hour")
            public String hour;
            @SerializedName("amts")
            public double amts;
        }

        public class num {
            @SerializedName("hour")
            public String hour;
            @SerializedName("nums")
            public int nums;
        }



}
