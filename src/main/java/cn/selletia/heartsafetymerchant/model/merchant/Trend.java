/*
 * One point of a sales trend: a double sum, a name and a day, with a getter and setter for day
 * only.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

/**
 *  销售额走势
 */

public class Trend {

    /**
     * This is a double, unlike the String amounts in other beans, so a missing key gives 0.0
     * rather than null.
     */
    @SerializedName("tradeAmtSum")
    public double  tradeAmtSum;

    @SerializedName("name")
    public String name;

    @SerializedName("day")
    public String day;


    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
