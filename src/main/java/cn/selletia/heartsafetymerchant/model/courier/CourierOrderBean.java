/*
 * Gson model of one page of courier orders: a success flag and a result holding the page's order
 * list, the total count and whether this page is the last.
 */
package cn.selletia.heartsafetymerchant.model.courier;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourierOrderBean extends BaseBean  {

    @SerializedName("success") public boolean success;
    @SerializedName("result") public Data mData;

    public class Data{

        /**
         * Renamed on the Java side: the JSON content array lands in mOrderDetailsList, and
         * totalElements lands in count.
         */
        @SerializedName("content") public List<OrderDetails> mOrderDetailsList;
        @SerializedName("totalElements") public int count;
        /**
         * Gson sets false when the key is absent, the same as an ordinary page that is not last.
         */
        @SerializedName("last") public boolean last;

        public class OrderDetails{
            @SerializedName("pkey") public String pkey;
            /**
             * goodsName arrives as name, so code reading name gets the goods name.
             */
            @SerializedName("goodsName") public String name;
            @SerializedName("rname") public String rname;
            @SerializedName("orderNumber") public String orderNumber;
            @SerializedName("dtime") public String dtime;
            @SerializedName("ctime") public String ctime;
            @SerializedName("addr") public String addr;
            @SerializedName("lon") public String lon;
            @SerializedName("tel") public String tel;
            @SerializedName("lat") public String lat;
            @SerializedName("qtime") public String qtime;
            @SerializedName("market") public String market;
            @SerializedName("weight") public String weight;
            /**
             * Primitive int, so a missing runhour reads as 0, not null.
             */
            @SerializedName("runhour") public int runhour;
        }
    }


}
