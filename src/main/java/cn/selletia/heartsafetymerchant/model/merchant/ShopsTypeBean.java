/*
 * Gson decodes a two-level goods category tree under "result". Each OneRank holds a Value and its
 * TwoRank children. Both rank types implement the picker library's IPickerViewData, so they can be
 * handed to a picker directly, with the Value name as the shown text.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  商品分类
 */

public class ShopsTypeBean extends BaseBean{

    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public Data mData;

    public class Data{
        @SerializedName("categoryTree")
        public List<OneRank> mOneRankList;
        @SerializedName("market")
        public String market;
    }

    /**
     * Static, so instances can be built or decoded without a ShopsTypeBean.
     */
    public static class OneRank implements IPickerViewData{

        @SerializedName("value")
        public Value value;
        @SerializedName("sub")
        public List<TwoRank> mTwoRankList;

        @Override
        public String getPickerViewText() {
            // Requires value to be non-null; a category without a "value" object makes this call
            // throw NullPointerException.
            return value.name;
        }

        //二级类
        public static class TwoRank implements IPickerViewData{

            @SerializedName("value")
            public Value value;

            @Override
            public String getPickerViewText() {
                // The same rule as OneRank applies: the text is value.name, so value must be set.
                return value.name;
            }
        }
    }

    /**
     * Shared by both levels, so pkey, name, icon and status read the same keys at each depth.
     */
    public static class Value{
        @SerializedName("pkey")
        public String pkey;
        @SerializedName("name")
        public String name;
        @SerializedName("icon")
        public String icon;
        @SerializedName("status")
        public String status;
    }

}
