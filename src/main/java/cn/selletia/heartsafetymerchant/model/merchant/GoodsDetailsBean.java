/*
 * Maps a success flag and one goods record under the result key, with price, unit, category and
 * status all kept as strings.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public class GoodsDetailsBean extends BaseBean {

    /**
     * success : true
     * result : {"icon":"","label":"","category":"41002","val":"","space":"","weight":null,"price":"64.00","pkey":"30002","uomPkey":"1","status":"enable","uom":"个","name":"A1","categoryName":"jj2","jMsg":"，，"}
     */

    @SerializedName("success") public boolean success;
    @SerializedName("result") public Data mData;

    public class Data {
        @SerializedName("icon") public String icon;
        @SerializedName("label") public String label;
        @SerializedName("category") public String category;
        @SerializedName("val") public String val;
        @SerializedName("space") public String space;
        /**
         * The sample sends weight as JSON null, which leaves this field null, and any other key
         * sent as null behaves the same way.
         */
        @SerializedName("weight") public String weight;
        @SerializedName("price") public String price;
        @SerializedName("pkey") public String pkey;
        /**
         * In the samples, uomPkey "1" comes with the same unit text that GoodsUomBean lists under
         * pkey "1".
         */
        @SerializedName("uomPkey") public String uomPkey;
        @SerializedName("status") public String status;
        @SerializedName("uom") public String uom;
        @SerializedName("name") public String name;
        @SerializedName("categoryName") public String categoryName;
        @SerializedName("jMsg") public String jMsg;
    }
}
