/*
 * Gson model of one merchant's evaluation page: merchant header fields, the average score and
 * count, and a page object with the comments and a last flag.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EvaluationDetails {
    @SerializedName("merchant") public int merchant;  //pkey
    @SerializedName("merchantName") public String merchantName;
    @SerializedName("merchantBooth") public String merchantBooth;
    @SerializedName("merchantHeadIcon") public String merchantHeadIcon;
    @SerializedName("avgScore") public float avgScore;//平均分
    @SerializedName("num") public int num; //评论量
    /**
     * List here is the nested class below, not java.util.List, which is not imported; pageList is
     * an object with content and last.
     */
    @SerializedName("pageList")  public List  pageList; //评论详情List

    public class Details{
        @SerializedName("pkey") public int  pkey ; //评论pkey
        @SerializedName("commentTime") public String  commentTime  ; //评论时间
        @SerializedName("descp") public String  descp   ;//评论内容
        /**
         * Raw ArrayList, so element types come straight from the JSON array.
         */
        @SerializedName("photos")public ArrayList photos ; //扫码图\理需照
        @SerializedName("result") public String result ; //总体评价
        @SerializedName("handleStatus") public String handleStatus ;//处理结果
        @SerializedName("score") public int score ;//评分
        @SerializedName("customer") public String customer; // 用户ID
        @SerializedName("operator") public String operator ; //处理人
    }
    public class List{
        @SerializedName("content") public ArrayList<Details> content;
        /**
         * Primitive boolean: false when the key is missing, the same as a page that is not last.
         */
        @SerializedName("last") public boolean last;
    }
}
