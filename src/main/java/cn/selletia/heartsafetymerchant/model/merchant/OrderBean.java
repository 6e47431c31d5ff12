/*
 * Gson decodes a paged order listing into this bean. The "result" object carries one page of
 * orders, the next page number, and overall count and sum strings. Each order holds its card and
 * order numbers, status name, time, amount, payment fields, channel and its purchased items under
 * "originList". OrderData and OriginList are marked Serializable.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 *  实体类
 */

public class OrderBean extends BaseBean {
    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public Data mData;

    public class Data {

        @SerializedName("data")
        public List<OrderData> mOrderData;
        @SerializedName("nextPage")
        public int nextPage;
        /**
         * Totals come back as Strings, not numbers, so they are shown or parsed exactly as
         * received.
         */
        @SerializedName("countAll")
        public String countAll;
        @SerializedName("sumAll")
        public String sumAll;

        public class OrderData implements Serializable {

            @SerializedName("cardNumber")
            public String cardNumber;
            @SerializedName("orderNumber")
            public String orderNumber;
            /**
             * The Java field is status but it reads the "statusName" key, so code reading status
             * gets the value stored under that key.
             */
            @SerializedName("statusName")
            public String status;
            @SerializedName("tradeTime")
            public String tradeTime;
            @SerializedName("tradeAmt")
            public String tradeAmt;
            @SerializedName("originCount")
            public String originCount; // 购买商品数量
            @SerializedName("payType")
            public String payType;
            @SerializedName("otype")
            public String otype;
            @SerializedName("originList")  // 购买的商品
            public List<OriginList> mOriginLists;
            @SerializedName("pkey")
            public String pkey;
            @SerializedName("epayType")
            public String epayType;
            /**
             * This is the only numeric field in an order, and a missing "channel" leaves it at 0.
             */
            @SerializedName("channel")
            public int channel;

            public class OriginList implements Serializable{

                /**
                 * All item figures, including weight, price and amount, are kept as Strings.
                 */
                @SerializedName("weight")
                public String weight;
                @SerializedName("price")
                public String price;
                @SerializedName("amt")
                public String amt;
                @SerializedName("uom")
                public String uom;
                @SerializedName("name")
                public String name;
                @SerializedName("number")
                public String number;
                @SerializedName("photo")
                public String photo;
            }
        }
    }
}
