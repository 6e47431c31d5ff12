/*
 * Maps a payment breakdown made of totalNum and a list of Lines, where each Line holds a payment
 * method code, its display name, a count and a ratio, all as strings.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomerPaymentBean {

    /**
     * lines : [{"paymentMethod":"0","ratio":"0.00","paymentMethodName":"微信","paymentMethodNum":"0"},{"paymentMethod":"2","ratio":"100.00","paymentMethodName":"刷卡","paymentMethodNum":"2"}]
     * totalNum : 2
     */

    @SerializedName("totalNum") public String totalNum;
    @SerializedName("lines") public ArrayList<Lines> lines;

    public class Lines {
        /**
         * paymentMethod : 0
         * ratio : 0.00
         * paymentMethodName : 微信
         * paymentMethodNum : 0
         */

        @SerializedName("paymentMethod") public String paymentMethod;
        /**
         * In the sample, the ratios 0.00 and 100.00 add up to 100, and the counts 0 and 2 add up
         * to totalNum 2; no code here checks either sum.
         */
        @SerializedName("ratio") public String ratio;
        @SerializedName("paymentMethodName") public String paymentMethodName;
        @SerializedName("paymentMethodNum") public String paymentMethodNum;
    }
}
