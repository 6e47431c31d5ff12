/*
 * Gson model of a reply whose data key holds a list of stores, each with a key, a name and a
 * booth.
 */
package cn.selletia.heartsafetymerchant.model.check;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public List<StoreInfo> mStoreInfos;

    public class StoreInfo {

        /**
         * pkey is kept as a string here.
         */
        @SerializedName("pkey")
        public String pkey;
        @SerializedName("name")
        public String name;
        @SerializedName("booth")
        public String booth;
    }
}
