/*
 * Maps a success flag and the result list of units, each with a display name and a string key.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsUomBean extends BaseBean {

    /**
     * success : true
     * result : [{"uomName":"个","pkey":"1"},{"uomName":"支","pkey":"2"},{"uomName":"件","pkey":"3"},{"uomName":"套","pkey":"4"},{"uomName":"箱","pkey":"5"},{"uomName":"组","pkey":"6"},{"uomName":"袋","pkey":"7"},{"uomName":"盒","pkey":"8"},{"uomName":"升","pkey":"9"},{"uomName":"只","pkey":"10"},{"uomName":"次","pkey":"11"},{"uomName":"条","pkey":"12"}]
     */

    @SerializedName("success") public boolean success;
    @SerializedName("result") public List<Data> mDataList;

    public class Data {
        /**
         * uomName : 个
         * pkey : 1
         */

        @SerializedName("uomName") public String uomName;
        /**
         * In the samples, these keys are the values that GoodsListBean's uom and
         * GoodsDetailsBean's uomPkey hold, such as "1" next to the unit name.
         */
        @SerializedName("pkey") public String pkey;
    }
}
