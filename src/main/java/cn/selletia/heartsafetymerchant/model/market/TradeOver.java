/*
 * Trade totals: three values parse into BigDecimal, which keeps decimals such as 912.13 exact,
 * while amtToday stays a String and must be parsed before any arithmetic with the others.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TradeOver {


    /**
     * orderToday : 51.22
     * orderAll : 912.13
     * amtToday : 0.1
     * amtAll : 0
     */

        @SerializedName("orderToday")
        public BigDecimal orderToday;
        @SerializedName("amtAll")
        public BigDecimal amtAll;
        @SerializedName("amtToday")
        public String amtToday;
        @SerializedName("orderAll")
        public BigDecimal orderAll;


}
