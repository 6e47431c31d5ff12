/*
 * One page of stock records for traceability, parsed by Gson: a last flag and rows that hold
 * goods, quantity, price and sourcing fields. The quantity and pkey are ints, and the other row
 * fields are Strings.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Traceability {

    public class Content implements Serializable {
        /**
         * goodsName : 哦哦哦哦
         * uomName : 磅
         * qty : 2
         * stockPrice : 5.00
         * stockDate : 2019-08-20
         * location : 学膳体
         * pkey : lss
         */

        @SerializedName("name")
        public String name;
        @SerializedName("goodsName")
        public String goodsName;
        /**
         * An int; a fractional quantity in the payload fails to parse.
         */
        @SerializedName("qty")
        public int qty;
        @SerializedName("uomName")
        public String uomName;
        /**
         * Kept as text such as 5.00, so trailing zeros survive.
         */
        @SerializedName("stockPrice")
        public String stockPrice;
        @SerializedName("voucher")
        public String voucher;
        @SerializedName("vendorName")
        public String vendorName;
        @SerializedName("stockDate")
        public String stockDate;
        @SerializedName("location")
        public String location;
        /**
         * Read as an int: a number or a numeric string parses, and any other text makes Gson throw
         * JsonSyntaxException.
         */
        @SerializedName("pkey")
        public int pkey;
    }


    /**
     * content : [{"goodsName":"哦哦哦哦","uomName":"磅","qty":2,"stockPrice":"5.00","stockDate":"2019-08-20","location":"学膳体","pkey":"lss"},{"goodsName":"哦哦哦","uomName":"磅","qty":2,"stockPrice":"5.00","stockDate":"2019-08-20","location":"宝宝","pkey":"bb"},{"goodsName":"ffffff","uomName":"磅","qty":2,"stockPrice":"6.00","stockDate":"2019-08-20","location":"为为","pkey":"schl"}]
     * last : true
     */

    @SerializedName("last")
    public boolean last;
    @SerializedName("content")
    public ArrayList<Content> content;
}
