/*
 * Maps a success flag and a Data page that holds total, last and a content list of GoodsDetails.
 * GoodsDetails is static and Serializable, so CheckAdds and GoodsCategoryListBean reuse it, and
 * its records can be built without an outer instance.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsListBean extends BaseBean {

    /**
     * success : true
     * result : {"total":2,"last":true,"content":[{"icon":"","name":"A2","category":"41002","rank":"100001","space":"000000001","uom":"1","num":null,"price":"12.00","code":"0,0,1","pkey":"30001","status":"enable","oris":"76,77,78","statusName":"上架中","categoryName":"jj2","uomName":"个"},{"icon":"","name":"A1","category":"41002","rank":"100001","space":"","uom":"1","num":null,"price":"64.00","code":"0,0,1","pkey":"30002","status":"enable","oris":"76,77,78","statusName":"上架中","categoryName":"jj2","uomName":"个"}]}
     */

    @SerializedName("success") public boolean success;
    @SerializedName("result") public Data mData;

    public static class Data {
        /**
         * total and last describe the whole result, and in the sample total is 2 and last is true,
         * with both records in content.
         */
        @SerializedName("total") public int total;
        @SerializedName("last") public boolean last;
        @SerializedName("content") public List<GoodsDetails> mGoodsDetailsList;

        /**
         * This class holds more keys than any single sample sends, so keys missing from a reply
         * leave the Strings null and goods at 0.
         */
        public static class GoodsDetails implements Serializable {
            @SerializedName("goods") public int goods;
            @SerializedName("icon") public String icon;
            @SerializedName("name") public String name;
            @SerializedName("category") public String category;
            @SerializedName("rank") public String rank;
            @SerializedName("space") public String space;
            @SerializedName("uom") public String uom;
            /**
             * The sample sends num as null, so it stays null, while price and code keep the
             * server's formatting, such as "12.00" and "0,0,1".
             */
            @SerializedName("num") public String num;
            @SerializedName("price") public String price;
            @SerializedName("code") public String code;
            @SerializedName("pkey") public String pkey;
            @SerializedName("status") public String status;
            @SerializedName("oris") public String oris;
            @SerializedName("reason") public String reason;
            @SerializedName("statusName") public String statusName;
            @SerializedName("categoryName") public String categoryName;
            @SerializedName("uomName") public String uomName;
            @SerializedName("createdTime") public String createdTime;
            @SerializedName("val") public String val;
            @SerializedName("firmOffer") public String firmOffer;
            @SerializedName("scaleCode") public String scaleCode;
            @SerializedName("sortNumber") public String sortNumber;
            @SerializedName("inventoryNum") public String inventoryNum;
            @SerializedName("goodsName") public String goodsName;
            @SerializedName("amt") public String amt;

            public boolean isCheck = false;
            public String numInput;
            public String priceInput;
            public String remarks;
            public String sortNumberEdit;
        }
    }
}
