/*
 * One page of test records parsed by Gson: a last flag and a content list of rows. Each row
 * carries goods and booth data, test and handling details, and picture and video paths in numbered
 * variants. Every row field except colour and handleNum is a String, so values are kept exactly as
 * sent.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TestManage {

    public class Content implements Serializable {
        /**
         * code : 存货0001
         * goodsName : 商品1
         * testName : 买办
         * date : 2018-07-17 16:38:05
         * samplingDate : 2019-08-31 12:00:00
         * handleDate : 2019-08-31 12:00:00
         * handleTime : 2019-08-31 12:00:00
         * picture3 : /app/test/test260/20190831/a9ddea449b11eb19c5421253.jpg
         * picture : /app/test/test260/20190831/a9ddea449b11eb19c5421253.jpg
         * detectionPkey : 22
         * resultName :
         * video3 : /app/test/test260/20190831/6c18ed1cb94e7abf9a7ddd42.mp4
         * video : /app/test/test260/20190831/6c18ed1cb94e7abf9a7ddd42.mp4
         * video2 : None
         * picture2 : /app/test/test260/20190831/a9ddea449b11eb19c5421253.jpg
         */

        @SerializedName("pkey")
        public String pkey;
        @SerializedName("code")
        public String code;
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("booth")
        public String booth;
        @SerializedName("testName")
        public String testName;
        /**
         * Empty in the sample, so display code should expect a blank value.
         */
        @SerializedName("resultName")
        public String resultName;
        /**
         * Filled from the key date, not testTime; the testTime key feeds testTime1 below, so check
         * the annotation before using either field.
         */
        @SerializedName("date")
        public String testTime;
        /**
         * Holds the payload's testTime value, which is separate from the testTime field above.
         */
        @SerializedName("testTime")
        public String testTime1;

        @SerializedName("samplingDate")
        public String samplingDate;
        @SerializedName("testAccording")
        public String testAccording;//检验依据
        @SerializedName("handleDate")
        public String handleDate;
        @SerializedName("handleMode")
        public String handleMode;
        @SerializedName("testResult")
        public String testResult;
        /**
         * An int, so a missing key reads as 0.
         */
        @SerializedName("colour")
        public int colour;
        /**
         * The sample gives the same path for picture, picture2 and picture3; this class keeps them
         * apart and does not compare them.
         */
        @SerializedName("picture3")
        public String picture3;
        @SerializedName("picture")
        public String picture;
        @SerializedName("detectionPkey")
        public String detectionPkey;
        @SerializedName("video3")
        public String video3;
        @SerializedName("video")
        public String video;
        /**
         * Text as sent; the sample carries the word None here instead of a path, so callers cannot
         * assume every video field holds a path.
         */
        @SerializedName("video2")
        public String video2;
        @SerializedName("picture2")
        public String picture2;
        @SerializedName("handleMan")
        public String handleMan;
        @SerializedName("testValue")
        public String testValue;//检验值
        @SerializedName("testDevice")
        public String testDevice;//检验设备
        @SerializedName("rem")
        public String rem;//备注
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("testBasis")
        public String testBasis;//判定依据
        @SerializedName("itemName")
        public String itemName;
        /**
         * An int count; an absent key leaves 0.
         */
        @SerializedName("handleNum")
        public int handleNum;

    }


    /**
     * content : [{"code":"存货0001","goodsName":"商品1","testName":"买办","date":"2018-07-17 16:38:05"},{"code":"存货0001","goodsName":"商品1","testName":"买办","date":"2018-07-17 16:38:45"},{"code":"存货0001","goodsName":"商品1","testName":"买办","date":"2018-07-17 16:39:13"},{"code":"存货0001","goodsName":"商品1","testName":"买办","date":"2018-07-23 16:31:38"},{"code":"存货0001","goodsName":"商品1","testName":"买办","date":"2018-07-23 16:34:25"},{"code":"存货0001","goodsName":"商品1","testName":"买办","date":"2018-07-23 16:34:43"},{"code":"存货0002","goodsName":"商品风","testName":"买办","date":"2018-07-17 16:39:45"},{"code":"存货0002","goodsName":"商品风","testName":"买办","date":"2018-07-18 15:50:28"},{"code":"存货0002","goodsName":"商品风","testName":"买办","date":"2018-07-18 18:47:38"},{"code":"存货0002","goodsName":"商品风","testName":"买办","date":"2018-07-23 16:32:14"},{"code":"存货0002","goodsName":"商品风","testName":"买办","date":"2018-07-23 16:35:03"},{"code":"存货0002","goodsName":"商品风","testName":"买办","date":"2018-07-23 17:02:33"},{"code":"商品z","goodsName":"商品z","testName":"米","date":"2018-07-18 16:52:30"},{"code":"商品z","goodsName":"商品z","testName":"米","date":"2018-07-18 16:52:35"},{"code":"商品z","goodsName":"商品z","testName":"米","date":"2018-07-18 16:53:51"},{"code":"商品z","goodsName":"商品z","testName":"米","date":"2018-07-18 17:07:38"}]
     * last : false
     */

    @SerializedName("last")
    public boolean last;
    /**
     * Null when the key is absent; in the sample, several rows share one code and goods name, so
     * the code alone does not identify a row.
     */
    @SerializedName("content")
    public ArrayList<Content> content;

}
