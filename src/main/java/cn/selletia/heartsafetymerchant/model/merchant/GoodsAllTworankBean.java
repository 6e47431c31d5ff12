/*
 * Maps a success flag and a flat list of Data entries, each with a name, a string key and a status
 * string, such as enable in the sample. The list is named mDataList in Java but is read from the
 * result key.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsAllTworankBean extends BaseBean {

    /**
     * success : true
     * result : [{"name":"二等座图片","pkey":"110001","status":"enable"},{"name":"一等座图片","pkey":"110002","status":"enable"}]
     */

    @SerializedName("success") public boolean success;
    @SerializedName("result") public List<Data> mDataList;

    public class Data {
        /**
         * name : 二等座图片
         * pkey : 110001
         * status : enable
         */

        @SerializedName("name") public String name;
        @SerializedName("pkey") public String pkey;
        @SerializedName("status") public String status;
    }
}
