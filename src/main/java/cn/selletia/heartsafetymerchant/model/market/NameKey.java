/*
 * Gson holder for an integer pkey and a name, the same shape as Markets in this package.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class NameKey {


    /**
     * pkey : 1
     * name : 质量安全部
     */

        @SerializedName("pkey")
        public int pkey;
        @SerializedName("name")
        public String name;


}
