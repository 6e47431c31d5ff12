/*
 * Gson model of a reply whose data key holds a list of grade entries, each with a key, a type
 * name, points and a plusReduce value.
 */
package cn.selletia.heartsafetymerchant.model.check;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GradeBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public List<GradeInfo> mGradeInfos;

    public class GradeInfo {

        @SerializedName("pkey")
        public String pkey;
        @SerializedName("typeName")
        public String typeName;
        /**
         * points stays a string here; no number parsing happens.
         */
        @SerializedName("points")
        public String points;
        @SerializedName("plusReduce")
        public String plusReduce;
    }
}
