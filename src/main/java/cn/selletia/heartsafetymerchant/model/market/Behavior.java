/*
 * Gson model of one detected behavior record for a market, with its status, names, time and
 * handling opinion; Serializable with no serialVersionUID, so changing fields changes the computed
 * one.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Behavior implements Serializable {

    @SerializedName("pkey") public int pkey;   //核验记录的pkey，用于电子围栏核验
    @SerializedName("market") public int market;
    @SerializedName("url") public String url;//人工处理项包含图片时提供，json的路径
    /**
     * Primitive boolean, so an omitted status reads as false, the same as not normal.
     */
    @SerializedName("status") public boolean status;   //行为特征：是否正常
    @SerializedName("statusName") public String statusName; //是否正常-name
    @SerializedName("behaviorName") public String behaviorName; //行为特征name
    @SerializedName("remarket") public String remarket; //名称来源
    @SerializedName("happenTime") public String happenTime; //检测时间
    @SerializedName("result") public String result;     //处理意见

}
