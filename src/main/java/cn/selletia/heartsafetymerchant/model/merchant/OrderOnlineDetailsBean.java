/*
 * Gson decodes the details of one online order from "result": status, receiver contact and
 * address, times, the trade, postAmt and goods amounts, and the item list. Each Shops entry gives
 * price, unit, name, icon and two separate quantity fields.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  详情
 */

public class OrderOnlineDetailsBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public Data mData;

    public class Data{

        @SerializedName("orderNumber")
        public String orderNumber;
        @SerializedName("statusName")
        public String statusName;        // 状态
        /**
         * The field is named intOrderDate, but it holds the String value of the "createdTime" key;
         * no integer conversion happens.
         */
        @SerializedName("createdTime")
        public String intOrderDate;      // 下单时间
        @SerializedName("receiver")
        public String receiver;           // 收货人
        @SerializedName("receiverMobile")
        public String receiverMobile;     // 联系方式
        @SerializedName("receiverAddr")
        public String receiverAddr;
        @SerializedName("fastTime")
        public String fastTime;
        @SerializedName("goodsNum")
        public String goodsNum;
        @SerializedName("goodsArray")
        public List<Shops> mShopsList;   // 商品列表
        @SerializedName("tradeAmt")
        public String tradeAmt;           // 总额
        /**
         * All amounts, like tradeAmt and goodsAmt, are Strings, so checking how they add up needs
         * parsing first.
         */
        @SerializedName("postAmt")
        public String postAmt;
        @SerializedName("goodsAmt")
        public String goodsAmt;
        /**
         * status is kept apart from statusName, so the two keys are read as separate Strings.
         */
        @SerializedName("status")
        public String status;


        public class Shops{
            @SerializedName("price")
            public String price;    // 价格
            @SerializedName("uom")
            public String uom;      // 单位
            @SerializedName("goodsName")
            public String goodsName; // 名字
            /**
             * This is kept apart from num below, and each reads its own key, "val" or "num".
             */
            @SerializedName("val")
            public String val;      // 数量
            @SerializedName("icon")
            public String icon;
            @SerializedName("num")
            public String num;  // 购买数量
        }
    }
}
