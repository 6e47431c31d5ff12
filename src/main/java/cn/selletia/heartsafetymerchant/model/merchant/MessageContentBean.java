/*
 * Gson decodes a single-message reply into this bean: a success flag and a "result" object with
 * the message key, title, date, content and market.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

/**
 * 消息内容实体类
 */

public class MessageContentBean extends BaseBean {
    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public Data mData;

    public class Data {

        @SerializedName("pkey")
        public String pkey;
        @SerializedName("title")
        public String title;
        @SerializedName("date")
        public String date;
        /**
         * Declared as Object, so Gson yields whatever JSON shape the server sends, such as a
         * String or a map, and callers must check the type before use.
         */
        @SerializedName("content")
        public Object content;
        @SerializedName("market")
        public String market;
    }
}
