/*
 * Maps a named rule set with a boolean deposit flag and a list of Line entries, and each Line
 * pairs a coded value with display text, such as plusReduce with plusReduceName.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BondRule {
    @SerializedName("deposit") public boolean deposit;
    @SerializedName("name") public String name;
    @SerializedName("lines") public ArrayList<Line> lines;

    public class Line {
        /**
         * name : 投诉导致违约金
         * amt : 200.00
         * points : 0
         * plusReduce : 0
         * plusReduceName : 加分
         * deposit : 0
         * depositName : 扣押金
         */

        @SerializedName("name") public String name;
        @SerializedName("amt") public String amt;
        @SerializedName("points") public String points;
        @SerializedName("plusReduce") public String plusReduce;
        @SerializedName("plusReduceName") public String plusReduceName;
        /**
         * Unlike the outer boolean deposit, this deposit is a String code, so it is read as text
         * even when the JSON sends a number.
         */
        @SerializedName("deposit") public String deposit;
        @SerializedName("depositName") public String depositName;
    }
}
