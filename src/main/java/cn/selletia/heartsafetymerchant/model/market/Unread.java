/*
 * Unread flags: three Boolean flags that default to false when absent, and three fields typed
 * java.util.Date, which Gson parses from date strings and on which it fails for other text.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Unread {
    /**
     * task : false
     * waring : false
     */

    @SerializedName("task")
    public Boolean task=false;
    @SerializedName("waring")
    public Boolean waring=false;
    @SerializedName("supervise")
    public Boolean supervise=false;
    @SerializedName("evaluation")
    public Date evaluation;
    @SerializedName("epair")
    public Date epair;
    @SerializedName("testAppoint")
    public Date testAppoint;


}
