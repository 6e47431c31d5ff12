/*
 * A key and name row, plus an unannotated isShow flag that starts true.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class listByItem {


    /**
     * pkey : 1
     * name : 新鲜肉品
     */
        public boolean isShow=true;
        @SerializedName("pkey")
        public int Pkey;
        @SerializedName("name")
        public String name;

}
