/*
 * Gson fills this bean from a JSON reply that pairs a success flag with a "result" object carrying
 * an image url and an integer id.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 *  许可证图片实体类
 */

public class LicenseImageBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public Result mResult;

    public class Result{

        @SerializedName("url")
        public String url;
        @SerializedName("id")
        public int id;
    }
}
