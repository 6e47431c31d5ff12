/*
 * Maps a reply of code, descript and a Result that holds two summary amounts and a list of data
 * records, each of which has its own amtDetail breakdown. Gson fills these three levels from the
 * nested JSON objects, and every amount stays a string.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClearQuery extends BaseBean {

    /**
     * code : 0000
     * descript : 原因
     * result : {"amtSumYes":"20","data":[{"status":1,"statusName":"处理完成","amt":"20","dateStart":"2017-03-28","dateEnd":"2017-03-28","dateYy":"2017-03-29","dateDj":"","dateProc":"","amtDetail":[{"name":"预约服务费","amt":"10"},{"name":"投诉导致违约金","amt":"10"}],"pkey":3},{"status":0,"statusName":"审核中","amt":"10","dateStart":"2017-03-28","dateEnd":"2017-03-28","dateYy":"2017-03-29","dateDj":"","dateProc":"","amtDetail":[{"name":"费用1","amt":"10"}],"pkey":4}],"amtSumNo":"10"}
     */

    @SerializedName("code") public String code;
    @SerializedName("descript") public String descript;
    @SerializedName("result") public Result mResult;

    public class Result {
        /**
         * amtSumYes : 20
         * data : [{"status":1,"statusName":"处理完成","amt":"20","dateStart":"2017-03-28","dateEnd":"2017-03-28","dateYy":"2017-03-29","dateDj":"","dateProc":"","amtDetail":[{"name":"预约服务费","amt":"10"},{"name":"投诉导致违约金","amt":"10"}],"pkey":3},{"status":0,"statusName":"审核中","amt":"10","dateStart":"2017-03-28","dateEnd":"2017-03-28","dateYy":"2017-03-29","dateDj":"","dateProc":"","amtDetail":[{"name":"费用1","amt":"10"}],"pkey":4}]
         * amtSumNo : 10
         */

        @SerializedName("amtSumYes") public String amtSumYes;
        @SerializedName("amtSumNo") public String amtSumNo;
        @SerializedName("data") public ArrayList<data> data;

        /**
         * The sample's status key has no field in this class, so Gson skips it and only statusName
         * reaches the object.
         */
        public class data {
            /**
             * statusName : 处理完成
             * amt : 20
             * dateStart : 2017-03-28
             * dateEnd : 2017-03-28
             * dateYy : 2017-03-29
             * dateDj :
             * dateProc :
             * amtDetail : [{"name":"预约服务费","amt":"10"},{"name":"投诉导致违约金","amt":"10"}]
             * pkey : 3
             */

            @SerializedName("statusName") public String statusName;
            @SerializedName("amt") public String amt;
            @SerializedName("dateStart") public String dateStart;
            @SerializedName("dateEnd") public String dateEnd;
            @SerializedName("dateYy") public String dateYy;
            /**
             * Empty strings such as the sample's dateDj and dateProc are stored as empty strings,
             * while a missing or null key leaves null.
             */
            @SerializedName("dateDj") public String dateDj;
            @SerializedName("dateProc") public String dateProc;
            @SerializedName("pkey") public int pkey;
            /**
             * In the first sample record, the two amtDetail amounts of 10 and 10 add up to that
             * record's amt of 20.
             */
            @SerializedName("amtDetail") public ArrayList<amtDetail> amtDetail;

            public class amtDetail {
                /**
                 * name : 预约服务费
                 * amt : 10
                 */

                @SerializedName("name") public String name;
                @SerializedName("amt") public String amt;
            }
        }
    }
}
