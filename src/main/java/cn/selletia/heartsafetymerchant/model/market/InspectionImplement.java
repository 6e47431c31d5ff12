/*
 * Gson model of one inspection execution row: its key, status name and merchant name.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class InspectionImplement {

    @SerializedName("pkey") public int pkey ;
    @SerializedName("statusName") public String statusName ;
    @SerializedName("merchantName")public String merchantName ;
}
