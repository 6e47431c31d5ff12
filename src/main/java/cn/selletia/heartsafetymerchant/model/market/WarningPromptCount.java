/*
 * Dashboard counts for five warning kinds, each read by Gson into its own inner class: price highs
 * and lows, credential expiry and due figures, customer flow, monitor processing, and conduct
 * warnings. Rates are Strings that include a percent sign, and counts are ints.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class WarningPromptCount {


    /**
     * priceWarning : {"high":4,"low":0}
     * credentialsWarning : {"expireRate":"3730.32%","expireCount":3,"dueRate":"0.00%","dueCount":0}
     * custFlowWarning : {"warningPerson":0,"currentPerson":0,"maxWarningPerson":3000}
     * monitorWarning : {"process":0,"noProcess":0}
     * codeOfConductWarning : {"warningRate":"0.00%","warningCount":0}
     */

    @SerializedName("priceWarning")
    public PriceWarning priceWarning;
    @SerializedName("credentialsWarning")
    public CredentialsWarning credentialsWarning;
    @SerializedName("custFlowWarning")
    public CustFlowWarning custFlowWarning;
    @SerializedName("monitorWarning")
    public MonitorWarning monitorWarning;
    @SerializedName("codeOfConductWarning")
    public CodeOfConductWarning codeOfConductWarning;

    /**
     * Inside this class, this inner PriceWarning shadows the package's top-level PriceWarning;
     * referring to the other one here needs its qualified name.
     */
    public class PriceWarning {
        /**
         * high : 4
         * low : 0
         */

        @SerializedName("high")
        public int high;
        @SerializedName("low")
        public int low;
    }

    /**
     * The rates include the percent sign, as in 0.00%, so strip it before parsing; this type sets
     * no cap at 100.
     */
    public class CredentialsWarning {
        /**
         * expireRate : 3730.32%
         * expireCount : 3
         * dueRate : 0.00%
         * dueCount : 0
         */

        @SerializedName("expireRate")
        public String expireRate;
        @SerializedName("expireCount")
        public int expireCount;
        @SerializedName("dueRate")
        public String dueRate;
        @SerializedName("dueCount")
        public int dueCount;
    }

    public class CustFlowWarning {
        /**
         * warningPerson : 0
         * currentPerson : 0
         * maxWarningPerson : 3000
         */

        @SerializedName("warningPerson")
        public int warningPerson;
        @SerializedName("currentPerson")
        public int currentPerson;
        /**
         * All three are separate ints as sent; nothing here relates the current count to the
         * maximum.
         */
        @SerializedName("maxWarningPerson")
        public int maxWarningPerson;
    }

    public class MonitorWarning {
        /**
         * process : 0
         * noProcess : 0
         */

        @SerializedName("process")
        public int process;
        @SerializedName("noProcess")
        public int noProcess;
    }

    public class CodeOfConductWarning {
        /**
         * warningRate : 0.00%
         * warningCount : 0
         */

        @SerializedName("warningRate")
        public String warningRate;
        /**
         * Paired with warningRate, which is a percent string like the credential rates.
         */
        @SerializedName("warningCount")
        public int warningCount;
    }


}
