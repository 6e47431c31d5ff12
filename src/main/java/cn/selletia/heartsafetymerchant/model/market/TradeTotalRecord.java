/*
 * One page of per-day trade totals: a last flag and rows that pair a date string with an amount
 * string.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TradeTotalRecord {


    /**
     * content : [{"tradeDate":"2019-09-10","tradeAmt":"2.01"},{"tradeDate":"2019-09-09","tradeAmt":"5.00"},{"tradeDate":"2019-09-08","tradeAmt":"0.02"},{"tradeDate":"2019-09-06","tradeAmt":"0.01"},{"tradeDate":"2019-09-03","tradeAmt":"2.00"},{"tradeDate":"2019-08-30","tradeAmt":"5.01"},{"tradeDate":"2019-08-29","tradeAmt":"0.14"}]
     * last : true
     */

        @SerializedName("last")
        public boolean last;
        /**
         * Null when the key is absent.
         */
        @SerializedName("content")
        public ArrayList<Content> content;

        public class Content {
            /**
             * tradeDate : 2019-09-10
             * tradeAmt : 2.01
             */

            @SerializedName("tradeDate")
            public String tradeDate;
            /**
             * Text such as 2.01; summing rows requires parsing each value first, and BigDecimal
             * keeps the cents exact.
             */
            @SerializedName("tradeAmt")
            public String tradeAmt;
        }


}
