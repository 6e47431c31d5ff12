/*
 * Maps a boolean last and a list of Content entries, each with a mobile, an int score, text
 * fields, a list of photo strings, a reply and two flags.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Evaluate {

    @SerializedName("last") public boolean last;
    @SerializedName("content") public ArrayList<Content> content;

    public class Content {
        @SerializedName("mobile") public String mobile;
        @SerializedName("score") public int score;
        @SerializedName("result") public String result;
        @SerializedName("commentTime") public String commentTime;
        @SerializedName("descp") public String descp;
        @SerializedName("photos") public ArrayList<String> photos;
        @SerializedName("pkey") public int pkey;
        @SerializedName("reply") public String reply;
        /**
         * replied and handled are primitives, so a missing key reads as false rather than null.
         */
        @SerializedName("replied") public boolean replied;
        @SerializedName("handled") public boolean handled;
    }
}
