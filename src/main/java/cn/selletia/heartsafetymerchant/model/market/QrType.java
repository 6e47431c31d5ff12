/*
 * Pairs an english key string with a chinese label, both read by Gson under those names.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class QrType {

    /**
     * english : certificatePkey
     * chinese : 许可证
     */

        @SerializedName("english")
        public String english;
        @SerializedName("chinese")
        public String chinese;


}
