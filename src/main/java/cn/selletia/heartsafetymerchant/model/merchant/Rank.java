/*
 * One entry of a goods ranking, mapping a goods name to its amount sum; the sum is a String, so
 * sorting by it needs parsing.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

/**
 * 最佳商品排行
 */

public class Rank {
    @SerializedName("goodsAmtSum")
    public String goodsAmtSum;
    @SerializedName("goodsName")
    public String goodsName;
}
