/*
 * A Serializable detail row of a sales document: key, creation time, device number, a photo list,
 * goods count and amount, with every field a String except the photo list.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 销货单详情
 */

public class SaleTradeLineBean implements Serializable{


    @SerializedName("pkey")
    public String pkey;
    @SerializedName("tradeCreatedTime")
    public String tradeCreatedTime;
    @SerializedName("deviceNumber")
    public String deviceNumber;
    /**
     * There is no initializer, so this is null when the reply omits "photos".
     */
    @SerializedName("photos")
    public ArrayList<String> photos;
    @SerializedName("goodsNum")
    public String goodsNum;
    @SerializedName("tradeAmt")
    public String tradeAmt;
}
