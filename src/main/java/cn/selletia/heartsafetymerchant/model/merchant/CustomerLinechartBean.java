/*
 * Holds one sales chart point from Gson and offers getters that shorten goodsName and time for
 * display.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

public class CustomerLinechartBean {

    /**
     * time : 09-07
     * saleAmt : 20.25
     * goodsName : 小白鼠
     * monetaryUnit : 元
     */

    @SerializedName("time") public String time;
    @SerializedName("saleAmt") public double saleAmt;
    @SerializedName("goodsName") public String goodsName;
    @SerializedName("monetaryUnit") public String monetaryUnit;

    /**
     * goodsName must not be null. Names of up to six characters come back whole, and longer ones
     * keep their first six characters plus "...", so an eight-character name shows six characters
     * and then the dots.
     */
    public String getGoodsName() {
        if (goodsName.length() < 4) {
            return goodsName;
        } else if (goodsName.length() > 6) {
            return goodsName.substring(0, 6) + "...";
        } else {
            return goodsName.substring(0, goodsName.length());
        }
    }

    public String getTime() {
        try {
            // time needs at least five characters, and only the tail from index 5 is reformatted.
            // A five-character time leaves an empty tail, so the parse fails and time is returned
            // unchanged.
            String timeStr = time.substring(5, time.length());
            if (timeStr.contains("-")) {
                // A tail such as "12-05" becomes "12/5", because Integer.valueOf drops leading
                // zeros.
                timeStr = Integer.valueOf(timeStr.substring(0, 2)) + "/" + Integer.valueOf(timeStr.substring(3, 5));
            } else {
                // A tail with no dash, such as "07", becomes 7 followed by the literal suffix.
                timeStr = Integer.valueOf(timeStr) + "月";
            }

            return timeStr;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return time;
        }
    }
}
