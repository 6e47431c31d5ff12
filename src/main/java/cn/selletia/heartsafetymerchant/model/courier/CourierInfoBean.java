/*
 * Gson model of a courier-info response: a success flag plus a result object holding the courier's
 * market and delivery fields.
 */
package cn.selletia.heartsafetymerchant.model.courier;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public class CourierInfoBean extends BaseBean {

    @SerializedName("success") public boolean success;
    /**
     * The JSON key is result, not mData; Gson leaves this null when the response has no result
     * object.
     */
    @SerializedName("result") public Data mData;

    public class Data{

        @SerializedName("logName") public String logName;
        @SerializedName("pointL") public int pointL;
        @SerializedName("marketName") public String marketName;
        @SerializedName("name") public String name;
        @SerializedName("custNum") public String custNum;
        @SerializedName("deliveryN") public String deliveryN;
        @SerializedName("receipt") public String receipt;
        @SerializedName("deliveryA") public String deliveryA;

    }
}
