/*
 * Gson model of a merchant's evaluation summary: identity and booth, overall and per-aspect
 * scores, a description, the evaluation count and photos, plus a client-side isShow flag.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Evaluation {

    @SerializedName("market") public int market;//市场
    @SerializedName("merchant") public int merchant;  //pkey
    @SerializedName("merchantName") public String merchantName;//商户姓名
    @SerializedName("merchantManager") public String merchantManager;//代理人
    @SerializedName("merchantBooth") public String merchantBooth; //摊位号
    @SerializedName("mobile") public String mobile; //手机号
    @SerializedName("createdTime") public String createdTime; //注册日期
    @SerializedName("orderNum") public String orderNum; //类型
    /**
     * avgScore is a double, while the three index scores below are floats.
     */
    @SerializedName("avgScore") public double avgScore; //综合评分
    @SerializedName("litScoreIndex") public float litScoreIndex;//量化得分
    @SerializedName("goodsScoreIndex") public float goodsScoreIndex;//产品得分
    @SerializedName("serviceAttitudeIndex") public float serviceAttitudeIndex;//得分
    @SerializedName("descp") public String descp; //描述
    @SerializedName("num") public int num; //评价次数
    /**
     * Raw ArrayList, so Gson picks the element types from the JSON: strings stay String and
     * numbers become Double.
     */
    @SerializedName("photos") public ArrayList photos; // 图片
    /**
     * Has no annotation and starts false until the client sets it.
     */
    public boolean isShow = false;
}
