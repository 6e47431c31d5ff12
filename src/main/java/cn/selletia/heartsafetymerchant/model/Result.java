package cn.selletia.heartsafetymerchant.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope carrying a single result object of type T.
 */
public class Result<T> extends BaseBean {
    @SerializedName("result")
    public T result;
}
