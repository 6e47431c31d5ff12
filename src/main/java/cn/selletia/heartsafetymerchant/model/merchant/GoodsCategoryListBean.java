/*
 * Groups goods detail records under a category code and name.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodsCategoryListBean {

    @SerializedName("category") public String category;
    @SerializedName("categoryName") public String categoryName;
    /**
     * This list starts empty, so callers can add items to it without a null check.
     */
    public ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
}
