/*
 * Gson decodes a goods list whose "result" is an array of Result entries, each with name, key,
 * merchant and space.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商品列表
 */

public class TraceGoodsBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public List<Result> mResultList;

    public class Result{
        /**
         * Field names differ from the keys: goodsName reads "name", goodsPkey reads "pkey" and
         * merchantPkey reads "merchant".
         */
        @SerializedName("name")
        public String goodsName;
        @SerializedName("pkey")
        public String goodsPkey;
        @SerializedName("merchant")
        public String merchantPkey;
        @SerializedName("space")
        public String space;
    }
}
