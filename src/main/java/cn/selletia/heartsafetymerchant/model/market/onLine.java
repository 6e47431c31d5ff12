/*
 * Online and offline counts per device type: the type code maps to the Equipment enum, or to null
 * if no constant matches, while both counts stay Strings as sent.
 */
package cn.selletia.heartsafetymerchant.model.market;

import cn.selletia.heartsafetymerchant.enum1.Equipment;

import com.google.gson.annotations.SerializedName;

public class onLine {



    /**
     * deviceType : E01
     * deviceName : 喜郡美
     * onLineCount : 1
     * offlineCount : 0
     */

        @SerializedName("deviceType")
        public Equipment deviceType;
        @SerializedName("deviceName")
        public String deviceName;
        @SerializedName("onLineCount")
        public String onLineCount;
        @SerializedName("offlineCount")
        public String offlineCount;


}
