/*
 * One certificate row for display: a boxed Boolean status beside its text label statusName, and a
 * fileUrl that is a server-relative path in the sample.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class SupervisionCertificates {


    /**
     * merchantName : 五谷杂粮
     * credentialsType : 用工证明
     * effectiveTime : 2019-10-31
     * status : true
     * statusName : 已提交
     * fileUrl : /app/monitor/mobileSupervise8004/index.do
     */

    @SerializedName("merchantName")
    public String merchantName;
    @SerializedName("credentialsType")
    public String credentialsType;
    @SerializedName("effectiveTime")
    public String effectiveTime;
    /**
     * Boxed, so a missing key leaves null instead of false.
     */
    @SerializedName("status")
    public Boolean status;
    @SerializedName("statusName")
    public String statusName;
    @SerializedName("fileUrl")
    public String fileUrl;
}
