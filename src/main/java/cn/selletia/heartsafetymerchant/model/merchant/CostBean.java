/*
 * Maps a list reply of msg, success and result fee entries, each with a remark, a double amount, a
 * name, a register time and an int deducted amount.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CostBean extends BaseBean {

    /**
     * msg : 1
     * success : true
     * result : [{"feeRem":"维修记录删除","amt":2.0,"costName":"vit+90赔偿费","registerDate":"2016-10-10 11:57:25.331","amtDeduct":987,"pkey":1},{"feeRem":"personnel","amt":18.0,"costName":"维修网点假人费","registerDate":"2016-10-10 15:31:25.256","amtDeduct":18,"pkey":2}]
     */

    @SerializedName("msg") public String msg;
    @SerializedName("success") public boolean success;
    @SerializedName("result") public ArrayList<result> result;

    public class result {
        /**
         * feeRem : 维修记录删除
         * amt : 2.0
         * costName : vit+90赔偿费
         * registerDate : 2016-10-10 11:57:25.331
         * amtDeduct : 987
         */

        @SerializedName("feeRem") public String feeRem;
        /**
         * amt is a double, so a value such as 2.0 or 18.0 keeps its fractional part.
         */
        @SerializedName("amt") public double amt;
        @SerializedName("costName") public String costName;
        @SerializedName("registerDate") public String registerDate;
        /**
         * Gson reads this with its int handling, so a JSON value with a fraction, such as 18.5,
         * fails the parse instead of being rounded, while 18.0 is accepted.
         */
        @SerializedName("amtDeduct") public int amtDeduct;
    }
}
