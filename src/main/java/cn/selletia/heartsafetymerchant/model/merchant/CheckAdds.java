/*
 * Pairs a remark with a list of goods detail records, reusing the static, Serializable
 * GoodsListBean.Data.GoodsDetails type.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckAdds {

    @SerializedName("infos") public ArrayList<GoodsListBean.Data.GoodsDetails> infos;
    @SerializedName("remark") public String remark;
}
