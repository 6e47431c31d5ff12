/*
 * Response envelope with BaseBean's top-level keys plus a result of type T. It declares those keys
 * itself rather than extending BaseBean.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class Result1<T> {
    @SerializedName("code")
    public String code;
    @SerializedName("success")
    public boolean success;
    @SerializedName("descript")
    public String descript;
    @SerializedName("msg")
    public String msg;
    @SerializedName("codeMsg")
    public String codeMsg;
    @SerializedName("customizedMessage")
    public String customizedMessage;
    @SerializedName("result")
    public T result;
    /**
     * Parses into a new object of the receiver's runtime class; the receiver itself is not filled
     * in.
     */
    public  Result1<T> toBean(String jsonStr) throws Exception {
       Gson gson=new Gson();
        return gson.fromJson(jsonStr,this.getClass());

    }
    /**
     * Builds the target type from an anonymous TypeToken subclass for Result1<T> and passes it to
     * Gson.
     */
    public  Result1<T> toBeanType(String jsonStr) throws Exception {
        Gson gson=new Gson();
        Type type = new TypeToken<Result1<T>>() {}.getType();     return gson.fromJson(jsonStr,type);

    }

}
