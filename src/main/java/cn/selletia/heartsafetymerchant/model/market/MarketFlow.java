/*
 * Gson model of a market's passenger flow: current and accumulated counts, maximum capacity and a
 * per-hour list of flow counts.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MarketFlow {
    @SerializedName("currentPassengerFlow") public int currentPassengerFlow;
    @SerializedName("accumulatedPassengerFlow") public int accumulatedPassengerFlow;
    @SerializedName("maximumCapacity") public int maximumCapacity;
    @SerializedName("hourPassengerFlowList") public ArrayList<Flow> hourPassengerFlowList;

    public class Flow{
        /**
         * Text, so sorting it as text puts "10" before "9".
         */
        @SerializedName("currentHour") public String currentHour;
        @SerializedName("currentPassengerFlow") public int  currentPassengerFlow;
    }


}
