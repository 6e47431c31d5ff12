/*
 * Gson model of a named, keyed evaluation group whose lines are selectable items carrying points,
 * a deposit and an amount.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantEvaluation2 implements Serializable{

    @SerializedName("name")
    public String name;
    @SerializedName("pkey")
    public int pkey;
    @SerializedName("lines")
    public ArrayList<EvaluationItem> lines;


    public class EvaluationItem implements Serializable {

        @SerializedName("pkey")
        public int pkey;
        /**
         * points is a double here, unlike the string used in MerchantEvaluation.
         */
        @SerializedName("points")
        public double points;
        /**
         * Filled from the key "name" even though the field is called typeName.
         */
        @SerializedName("name")
        public String typeName;
        @SerializedName("plusReduce")
        public String plusReduce;
        @SerializedName("deposit")
        public String deposit;
        @SerializedName("amt")
        public String amt;
        /**
         * No annotation, so Gson reads a key named choice if it is present; false is also the
         * field default, so an item starts unchosen.
         */
        public  boolean  choice=false;

    }
}
