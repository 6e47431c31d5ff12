/*
 * Gson decodes a merchant-info reply into this bean: a success flag plus a "result" object, held
 * in mData, with the merchant's name, mobile, market, unread count, revenue figures and several
 * boolean flags.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 * 商户信息实体类
 */

public class MerchantInfoBean extends BaseBean {
    @SerializedName("success")
    public boolean success;
    /**
     * The JSON key is "result" while the field is mData, so renaming the field is harmless but the
     * annotation string must stay as the server sends it.
     */
    @SerializedName("result")
    public Data mData;

    public class Data {

        @SerializedName("name")
        public String name;
        @SerializedName("pointG")
        public int pointG;
        @SerializedName("pointL")
        public int pointL;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("radio")
        public boolean radio;
        /**
         * Primitive fields such as this count stay 0, and booleans stay false, when the reply
         * leaves them out.
         */
        @SerializedName("unRead")
        public int unRead;
        @SerializedName("marketPkey")
        public String marketPkey;
        @SerializedName("marketName")
        public String marketName;
        /**
         * The revenue values arrive and stay as Strings, so any arithmetic or comparison on them
         * needs parsing first.
         */
        @SerializedName("revenueYear")
        public String revenueYear;
        @SerializedName("revenueA")
        public String revenueA;
        @SerializedName("revenueY")
        public String revenueY;
        @SerializedName("revenueN")
        public String revenueN;
        @SerializedName("revenueW")
        public String revenueW;
        @SerializedName("card")
        public boolean card;
    }
}
