package cn.selletia.heartsafetymerchant.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope carrying a single result object of type T.
 */
public class Result<T> extends BaseBean {
    @SerializedName("result")
    public T result;
    /**
     * Some servers send their error text as "message" rather than "msg".
     */
    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }
}
