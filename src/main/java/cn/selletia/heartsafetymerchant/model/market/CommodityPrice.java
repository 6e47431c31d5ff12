/*
 * Gson model of a commodity's price range; the bounds are strings, so compare them only after
 * parsing, since "9.5" sorts after "10" as text.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommodityPrice implements Serializable {
    @SerializedName("pkey") public int Pkey;
    @SerializedName("goodsName") public  String goodsName;
    @SerializedName("specs") public  String specs;
    @SerializedName("minPrice") public  String minPrice;
    @SerializedName("maxPrice") public  String maxPrice;
    @SerializedName("enable") public boolean enable;
    @SerializedName("status") public boolean status;

}
