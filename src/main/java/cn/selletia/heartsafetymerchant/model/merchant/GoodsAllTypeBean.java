/*
 * Maps a two-level category tree, where each top-level Data has its own Value and a sub list of
 * Two wrappers, each holding a child Value. Both levels share the Value class, so a node's name,
 * key, status and enable field are read the same way at either depth.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsAllTypeBean extends BaseBean {

    /**
     * success : true
     * result : [{"sub":[{"value":{"enable":"true","name":"商品","pkey":"1","status":"enable"}},{"value":{"enable":"true","name":"商品二级","pkey":"2","status":"enable"}}],"value":{"enable":"true","name":"服务","pkey":"3","status":"enable"}},{"sub":[{"value":{"enable":"true","name":"车型一级","pkey":"30","status":"enable"}},{"value":{"enable":"true","name":"车型二级","pkey":"31","status":"enable"}}],"value":{"enable":"true","name":"品牌","pkey":"44","status":"enable"}},{"sub":[],"value":{"enable":"true","name":"图片","pkey":"100","status":"enable"}},{"sub":[],"value":{"enable":"true","name":"服务网点","pkey":"200","status":"enable"}},{"sub":[],"value":{"enable":"true","name":"专业管理员","pkey":"50","status":"enable"}}]
     */

    @SerializedName("success") public boolean success;
    @SerializedName("result") public List<Data> mDataList;

    public class Data {
        @SerializedName("value") public Value value;
        /**
         * This list is filled from the sub key and may be empty, as it is for several top-level
         * entries in the sample, so iterate over it rather than index into it.
         */
        @SerializedName("sub") public List<Two> mTwoList;

        public class Two{
            @SerializedName("value") public Value value;
        }
    }

    public class Value {
        /**
         * enable : true
         * name : 服务
         * pkey : 3
         * status : enable
         */

        @SerializedName("enable") public String enable;
        @SerializedName("name") public String name;
        @SerializedName("pkey") public String pkey;
        @SerializedName("status") public String status;
    }
}
