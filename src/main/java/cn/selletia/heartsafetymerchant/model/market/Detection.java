/*
 * Gson model of one product test request and its outcome; every field except pkey is a string,
 * status included, so results are matched as text.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class Detection {

    @SerializedName("pkey") public int pkey;   //检测Pkey
    @SerializedName("createdTime") public String createdTime; //检测时间
    @SerializedName("testName") public String testName; //检测名称
    @SerializedName("applicant") public String applicant; //申请人
    @SerializedName("status") public String status; //检测结果
    @SerializedName("goodsName") public String goodsName; //产品名称
    @SerializedName("mobile") public String mobile; //手机号
    @SerializedName("testTime") public String testTime; //申请检测日期
    @SerializedName("handleResult") public String handleResult;//处理意见
    @SerializedName("handlePersonName") public String handlePersonName; //处理人名字
}
