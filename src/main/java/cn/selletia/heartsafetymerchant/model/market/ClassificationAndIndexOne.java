/*
 * Two-level index tree from JSON: each first-level entry holds its sub entries, and both levels
 * carry extra flags with no @SerializedName for choice and visibility.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 二级指标详情
 */

public class ClassificationAndIndexOne    implements Serializable {
    @SerializedName("pkey")public int Pkey ;
    @SerializedName("name") public String name ;
    @SerializedName("sub")public ArrayList<ClassificationAndIndexTwo> arrayList;
    /**
     * JSON key show maps to isOpened, which is separate from the opened flag below.
     */
    @SerializedName("show") public boolean isOpened ;
    @SerializedName("sort") public String sort ;

    /**
     * Initializers run through the implicit no-arg constructor, so these defaults hold when the
     * JSON lacks the keys.
     */
    public boolean opened = true;
    public boolean isChoice = false ;
    public boolean isShow = true ;


    public  static class ClassificationAndIndexTwo implements Serializable {
        @SerializedName("pkey") public int Pkey ;
        @SerializedName("name") public String name ;
        @SerializedName("show") public boolean isOpened ;
        @SerializedName("value") public String value ;
        @SerializedName("sort") public String sort ;
        /**
         * pName and pPkey carry no annotation and stay null and 0 until code sets them.
         */
        public String pName ;
        public int pPkey ;

        public boolean isChoice = false ;
        public boolean isShow = true ;
    }
}
