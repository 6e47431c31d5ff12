/*
 * Plain Gson holder pairing an integer pkey with a name string; absent keys leave 0 and null.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class Markets {


    /**
     * pkey : 1
     */

        @SerializedName("pkey")
        public int pkey;
        @SerializedName("name")
        public String name;


}
