/*
 * One notice row mapped by Gson. Several fields take a JSON key that differs from their own name,
 * so match payloads by the annotation, not by the field.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class Notice {

    /**
     * pkey : 0
     * createTime : 2019-08-20 11:11:00
     * content : 您已被网上巡查，请尽快整改
     * readStatus : true
     * bussinessPkey : 0
     * bussinessAppid : 2
     * type : B06
     * typeName : 评分预警
     */

        @SerializedName("pkey")
        public int pkey;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("content")
        public String content;
        /**
         * Filled from the key red; when that key is missing, the primitive stays false.
         */
        @SerializedName("red")
        public boolean readStatus;
        @SerializedName("bussinessPkey")
        public String bussinessPkey;
        @SerializedName("bussinessAppid")
        public String bussinessPkey2;
        @SerializedName("type")
        public String moduleId;
        @SerializedName("typeName")
        public String moduleName;
}
