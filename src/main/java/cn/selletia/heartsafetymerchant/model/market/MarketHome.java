/*
 * Gson model of headline market figures; amts is a BigDecimal, so Gson keeps its decimal digits
 * exactly rather than rounding them through a double.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MarketHome {
    @SerializedName("custFlow") public int custFlow;    //客流量
    @SerializedName("amts") public BigDecimal amts; //交易额
    @SerializedName("testNum") public int testNum;  //检测量
    @SerializedName("tradeNum") public int tradeNum;    //交易量
    @SerializedName("source") public int source;    //市场来源
}
