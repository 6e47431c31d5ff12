/*
 * Anti-epidemic check models: a nucleic acid test mapped from JSON, plus a header type with no
 * JSON mapping.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class AntiEpidemic {
    public static class ItemHead{
        /**
         * Integer, so it can stay null when no score is set, unlike the int img.
         */
        public Integer score;
        public int img;
        public String title;
        public String content;
    }

    public static class Item {
        public String name;
        @SerializedName("normal")
        public boolean normal;
    }
    public static class NucleicAcidTest extends Item{
        /**
         * These Integer fields stay null when their key is missing, which tells absence apart from
         * a real 0.
         */
        @SerializedName("score")
        public Integer score;
        @SerializedName("num")
        public Integer num;
        @SerializedName("overtime")
        public Integer overtime;
    }

    @SerializedName("nucleicAcidTest")
    public NucleicAcidTest nucleicAcidTest;
}
