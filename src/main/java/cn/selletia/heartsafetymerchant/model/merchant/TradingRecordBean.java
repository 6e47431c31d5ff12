/*
 * Gson decodes a page of records: success, a "message" string, and a "result" holding nextPage and
 * the "msgList" array. Each msgList entry has time, type name, key and the remainamt, amt and
 * rateAmt values, all as Strings.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 交易记录
 */

public class TradingRecordBean extends BaseBean {

    @SerializedName("result")
    public Result mResult;
    /**
     * Read from the reply alongside success; the other beans here have no such field, so Gson
     * drops a message string in their replies.
     */
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;


    public class Result{
        @SerializedName("nextPage")
        public int nextPage;
        /**
         * The nested class is named msgList in lower case, the same as the key.
         */
        @SerializedName("msgList")
        public List<msgList> mMsgLists;

        public class msgList{
            @SerializedName("createdTime")
            public String createdTime;
            @SerializedName("remainamt")
            public String remainamt;
            @SerializedName("typeName")
            public String typeName;
            @SerializedName("amt")
            public String amt;
            @SerializedName("rateAmt")
            public String rateAmt;
            @SerializedName("pkey")
            public String pkey;
        }
    }

}
