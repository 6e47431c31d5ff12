/*
 * One payment transaction parsed by Gson. The trade type and the channel are read into the PayType
 * and ChannelType enums, the two amounts into doubles, and the rate, fee, times and names stay
 * text.
 */
package cn.selletia.heartsafetymerchant.model.market;

import cn.selletia.heartsafetymerchant.enum1.ChannelType;
import cn.selletia.heartsafetymerchant.enum1.PayType;

import com.google.gson.annotations.SerializedName;

public class TradeInfo {


    /**
     * tradeRate : 1.0
     * tradeFee : 0.0
     * tradeTime : 2019-07-19 12:45:46
     * paymentMethod : 个人支付宝
     * createdTime : 2019-07-19 12:45:46
     * orderAmt : 1.0
     * tradeAmt : 0.01
     * statusName : 成功
     * tradeType : T01
     * merchantName : 泰平里2界面
     * orderNumber : 201907191145450179589988
     * channel : C05
     */

        @SerializedName("tradeRate")
        public String tradeRate;
        @SerializedName("tradeFee")
        public String tradeFee;
        @SerializedName("tradeTime")
        public String tradeTime;
        @SerializedName("paymentMethod")
        public String paymentMethod;
        @SerializedName("createdTime")
        public String createdTime;
        @SerializedName("orderAmt")
        public double orderAmt;
        /**
         * As a double, a cent value may not be exact; for example, 0.01 has no exact binary form.
         */
        @SerializedName("tradeAmt")
        public double tradeAmt;
        @SerializedName("statusName")
        public String statusName;
        /**
         * Gson maps the code to a PayType constant by name or by its SerializedName; a code with
         * no match leaves null.
         */
        @SerializedName("tradeType")
        public PayType tradeType;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("orderNumber")
        public String orderNumber;
        @SerializedName("channel")
        public ChannelType channel;

}
