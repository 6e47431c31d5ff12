/*
 * Standalone envelope with BaseBean's keys and a list result. Unlike ResultList, the result has no
 * initial value and is null unless set.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ResultList1<T> {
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
    public ArrayList<T> result ;
    /**
     * Returns a new object of the receiver's runtime class and leaves the receiver untouched.
     */
    public  ResultList1<T> toBean(String jsonStr) throws Exception {
        Gson gson=new Gson();
        return gson.fromJson(jsonStr,this.getClass());

    }
    /**
     * Gives Gson a Type taken from an anonymous TypeToken subclass for ResultList1<T>.
     */
    public  ResultList1<T> toBeanType(String jsonStr) throws Exception {
        Gson gson=new Gson();
        Type type = new TypeToken<ResultList1<T>>() {}.getType();     return gson.fromJson(jsonStr,type);

    }

}
