/*
 * Gson model of a group of merchants under one character, holding an lb list of entries; groups
 * sort by that character through compareTo.
 */
package cn.selletia.heartsafetymerchant.model.check;

import android.support.annotation.NonNull;

import cn.selletia.heartsafetymerchant.model.ResultList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MerchantInfos extends ResultList<MerchantInfos> implements Comparable {

    @SerializedName("character")
    public String character;
    @SerializedName("lb")
    public ArrayList<Lb> lb;

    /**
     * Comparing with anything other than a MerchantInfos throws ClassCastException, and a null
     * character on either side throws NullPointerException. Comparing "A" with "B" gives -1, so A
     * sorts first.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        MerchantInfos s2 = (MerchantInfos) o;
        return this.character.compareTo(s2.character);
    }

    public class Lb {

        /**
         * No annotation, so Gson fills it from a key named character.
         */
        public String character;
        @SerializedName("pinying")
        public String pinying;
        @SerializedName("displayinfo")
        public String displayinfo;
        @SerializedName("pkey")
        public int pkey;
        @SerializedName("picture")
        public String picture;
    }
}
