/*
 * Gson decodes one page of trace records under "result": the records array, a last flag and a size
 * value. Each Inner record gives an int key, vendor, goods name, quantity with unit name and unit
 * key, voucher, time and location. It also carries an exsistGoods flag and a merchant goods key.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 来源追溯
 */

public class TraceBean extends BaseBean{

    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public Data mData;

    public class Data{

        @SerializedName("content")
        public List<Inner> mInnerList;
        @SerializedName("last")
        public boolean last;
        /**
         * The field is allCount but it reads the "size" key, so it holds whatever the server sends
         * there.
         */
        @SerializedName("size")
        public int allCount;

        public class Inner{
            @SerializedName("pkey")
            public int pkey;        // 追溯码
            @SerializedName("vendor")
            public String vendor;
            @SerializedName("vendorName")
            public String vendorName;
            /**
             * The Java name is qtyGoodsName while the JSON key is "goodsName"; only the key must
             * match the reply.
             */
            @SerializedName("goodsName")
            public String qtyGoodsName;
            @SerializedName("qty")
            public String qty;
            @SerializedName("uomName")
            public String uomName;
            /**
             * uom is an int key while uomName holds the text, and both come from the same record.
             */
            @SerializedName("uom")
            public int uom;
            @SerializedName("voucher")
            public String voucher;
            @SerializedName("createdTime")
            public String createdTime;
            /**
             * The key spelling must match the reply exactly, and any other spelling leaves this
             * false.
             */
            @SerializedName("exsistGoods")
            public boolean exsistGoods;
            @SerializedName("merchantGoods")
            public int merchantGoods;
            @SerializedName("location")
            public String location;
        }
    }
}
