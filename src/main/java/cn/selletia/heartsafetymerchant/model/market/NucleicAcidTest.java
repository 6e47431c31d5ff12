/*
 * Gson holder for one record whose every field is text, pkey and tag included, so numeric values
 * arrive as their literal digits and must be parsed before any arithmetic.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class NucleicAcidTest {

    /**
     * pkey : 1
     * time : 2017-04-16 12:11:34
     * type : W01
     * typeName : 核酸检测
     * image : /api/file?filePath=v2/FPSE661557139775986176.png&fileName=经营许可证.png
     * objectName : 市场营业执照
     * tag : 500
     */

        @SerializedName("pkey")
        public String pkey;
        @SerializedName("time")
        public String time;
        @SerializedName("name")
        public String name;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("type")
        public String type;
        @SerializedName("typeName")
        public String typeName;
        /**
         * In the sample this is a server path with a query string, not a full address.
         */
        @SerializedName("image")
        public String image;
        @SerializedName("objectName")
        public String objectName;
        @SerializedName("tag")
        public String tag;

}
