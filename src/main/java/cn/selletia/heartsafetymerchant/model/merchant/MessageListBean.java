/*
 * Gson decodes one page of a message list: "result" holds a last flag and a "content" array, and
 * each entry is a Content with key, title, date and read status.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  消息列表实体类
 */

public class MessageListBean extends BaseBean {
    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public Data mDataList;

    public class Data {

        /**
         * Copied from the reply's "last" key, and false when that key is absent.
         */
        @SerializedName("last")
        public boolean last;
        /**
         * The elements are Content objects, declared directly in the bean rather than inside Data.
         */
        @SerializedName("content")
        public List<Content> mOrderDetailsList;
    }

    public class Content {

        @SerializedName("pkey")
        public String pkey;
        @SerializedName("title")
        public String title;
        @SerializedName("date")
        public String date;
        @SerializedName("readStatus")
        public boolean readStatus;
    }
}
