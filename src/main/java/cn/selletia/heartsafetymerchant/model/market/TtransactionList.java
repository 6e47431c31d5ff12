/*
 * Transaction overview: an order count and an amount figure, plus a nested Page of transaction
 * rows. Row fields carry prefixed Java names while @SerializedName keeps the JSON keys plain, so
 * the annotation, not the field name, decides which key fills each field.
 */
package cn.selletia.heartsafetymerchant.model.market;

import cn.selletia.heartsafetymerchant.enum1.PayType;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TtransactionList {



    /**
     * orderTime : 79
     * amtTime : 0.19
     * tradeOnList : {"content":[{"pkey":49,"orderNumber":"S100011552284361157756415","merchant":11606,"tradeAmt":0.01,"orderAmt":0.01,"channel":"C01","tradeType":"T01","merchantName":"蔬菜4","createdTime":"2019-03-11 14:48:56"},{"pkey":48,"orderNumber":"S100011552284355040166762","merchant":11606,"tradeAmt":0.01,"orderAmt":0.01,"channel":"C01","tradeType":"T01","merchantName":"蔬菜4","createdTime":"2019-03-11 14:48:50"}],"last":true}
     */

        @SerializedName("amtTime")
        public double amtTime;
        /**
         * The sample value 79 is whole; a fractional value fails int parsing.
         */
        @SerializedName("orderTime")
        public int orderTime;
        @SerializedName("tradeOnList")
        public Page tradeOnList;

        /**
         * Nested page holding the content rows and the payload's last flag.
         */
        public class Page {
            /**
             * content : [{"pkey":49,"orderNumber":"S100011552284361157756415","merchant":11606,"tradeAmt":0.01,"orderAmt":0.01,"channel":"C01","tradeType":"T01","merchantName":"蔬菜4","createdTime":"2019-03-11 14:48:56"},{"pkey":48,"orderNumber":"S100011552284355040166762","merchant":11606,"tradeAmt":0.01,"orderAmt":0.01,"channel":"C01","tradeType":"T01","merchantName":"蔬菜4","createdTime":"2019-03-11 14:48:50"}]
             * last : true
             */

            @SerializedName("last")
            public boolean last;
            @SerializedName("content")
            public ArrayList<Content> content;
        }

        public class Content {
            /**
             * pkey : 49
             * orderNumber : S100011552284361157756415
             * merchant : 11606
             * tradeAmt : 0.01
             * orderAmt : 0.01
             * channel : C01
             * tradeType : T01
             * merchantName : 蔬菜4
             * createdTime : 2019-03-11 14:48:56
             */

            @SerializedName("pkey")
            public int k_pkey;
            @SerializedName("orderNumber")
            public String k_orderNumber;
            /**
             * The merchant key arrives as a number such as 11606 and is held as an int.
             */
            @SerializedName("merchant")
            public int i_merchant;
            /**
             * Doubles for amounts such as 0.01, which have no exact binary form.
             */
            @SerializedName("tradeAmt")
            public double d_tradeAmt;
            @SerializedName("orderAmt")
            public double d_orderAmt;
            /**
             * A plain String here, unlike TradeInfo, which maps channel into the ChannelType enum;
             * a code such as C01 is kept as sent.
             */
            @SerializedName("channel")
            public String channel;
            /**
             * Mapped to PayType, so an unknown code leaves null.
             */
            @SerializedName("tradeType")
            public PayType k_tradeType;
            @SerializedName("merchantName")
            public String merchantName;
            @SerializedName("createdTime")
            public String dt_createdTime;
        }


}
