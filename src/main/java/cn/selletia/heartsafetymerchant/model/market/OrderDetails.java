/*
 * One order line parsed by Gson, with price, amount and weight as doubles and the count as an int;
 * each value is stored as sent.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class OrderDetails {


    /**
     * goodsName : 平菇
     * goodsPrice : 1.5
     * goodsNum : 2
     * goodsAmt : 3
     * type : 销售
     * space : A15
     * goodsWeight : 1.257
     */

        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("goodsPrice")
        public double goodsPrice;
        @SerializedName("goodsNum")
        public int goodsNum;
        /**
         * Taken from the payload, not computed here; in the sample, a price of 1.5 times a count
         * of 2 matches this 3.
         */
        @SerializedName("goodsAmt")
        public double goodsAmt;
        @SerializedName("type")
        public String type;
        @SerializedName("space")
        public String space;
        @SerializedName("goodsWeight")
        public double goodsWeight;


}
