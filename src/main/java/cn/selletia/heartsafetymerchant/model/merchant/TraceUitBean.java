/*
 * Gson decodes a list under "result" in which each Result holds just a name and a key, both
 * Strings.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 生产批次
 */

public class TraceUitBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public List<Result> mResultList;

    public class Result{
        @SerializedName("name")
        public String name;
        @SerializedName("pkey")
        public String pkey;
    }
}
