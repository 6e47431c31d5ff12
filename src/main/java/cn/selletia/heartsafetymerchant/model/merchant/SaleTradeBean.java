/*
 * A Serializable sales record with an int key, merchant, two amounts as Strings, trade time and a
 * goods list typed by GoodsListBean.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 销货单
 */

public class SaleTradeBean implements Serializable{

    /**
     * pkey is an int here, while the nearby sale beans use String keys, so values passed between
     * them need conversion.
     */
    @SerializedName("pkey")
    public int pkey;

    @SerializedName("merchant")
    public String merchant;

    @SerializedName("tradeAmt")
    public String tradeAmt;

    @SerializedName("orderAmt")
    public String orderAmt;

    @SerializedName("tradeTime")
    public String tradeTime;

    @SerializedName("goodsList")
    public ArrayList<GoodsListBean.Data.GoodsDetails> goodsList;

}
