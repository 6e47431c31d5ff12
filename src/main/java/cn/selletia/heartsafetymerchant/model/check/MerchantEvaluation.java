/*
 * Gson model holding a list of evaluation items, each with a key, a type name, points and a
 * plusReduce value.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * EvaluationItem is Serializable, so the item list is serialized with the evaluation.
 */
public class MerchantEvaluation implements Serializable{

    @SerializedName("evaluationItem")
    public ArrayList<EvaluationItem> evaluationItem;


    /**
     * An inner class, so each item keeps a reference to its MerchantEvaluation, and serializing a
     * single item also writes the whole evaluation.
     */
    public class EvaluationItem implements Serializable {

        @SerializedName("pkey")
        public int pkey;
        @SerializedName("typeName")
        public String typeName;
        @SerializedName("points")
        public String points;
        @SerializedName("plusReduce")
        public String plusReduce;
    }
}
