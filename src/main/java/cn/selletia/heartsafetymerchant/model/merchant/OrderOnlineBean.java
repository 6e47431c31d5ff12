/*
 * Gson decodes a page of online orders. Unlike most beans here, the payload sits under "data"
 * rather than "result", and its order array is read from the key "arry". Each order carries its
 * number, status, amount, time, goods count, key and a list of goods icons.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 线上订单
 */

public class OrderOnlineBean extends BaseBean {
    @SerializedName("success")
    public boolean success;
    /**
     * The reply key is "data", so this bean cannot read replies that nest their payload under
     * "result".
     */
    @SerializedName("data")
    public Data mData;
    public class Data{
        /**
         * The key is spelled "arry" in the reply, and the annotation must match it exactly.
         */
        @SerializedName("arry")
        public List<OrderDetails> mOrderDetailsList;
        @SerializedName("nextPage")
        public int nextPage;

        public class OrderDetails{
            @SerializedName("orderNumber")
            public String orderNumber;
            @SerializedName("statusName")
            public String statusName;
            @SerializedName("tradeAmt")
            public String tradeAmt;
            @SerializedName("fastTime")
            public String fastTime;
            @SerializedName("goodsNum")
            public String goodsNum;
            @SerializedName("goodsArray")
            public List<Shops> mShopsList;
            @SerializedName("status")
            public String status;
            @SerializedName("pkey")
            public String pkey;

            /**
             * Only the icon of each item is mapped here, and Gson ignores any other item keys in
             * the reply.
             */
            public class Shops{
                @SerializedName("icon")
                public String icon;
            }

        }
    }
}
