/*
 * Gson model of an inspection execution's detail: its key, rem and target lines, each with a name,
 * a URL list and an enable flag.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InspectionImplementDetails {
    @SerializedName("pkey") public int pkey;
    @SerializedName("rem") public String rem;
    /**
     * JSON key targetLines maps to lines.
     */
    @SerializedName("targetLines") public ArrayList<Lines> lines;

    public class Lines{
        @SerializedName("pkey") public int pkey;
        @SerializedName("targetName") public String targetName;
        @SerializedName("urls") public ArrayList<String> urls;
        @SerializedName("enable") public boolean enable;
    }


}
