/*
 * Envelope whose result is a page object rather than a list. The nested Result holds the rows in
 * content and the numbers start, limit, nextStart, total, last and totalElements, each read from
 * the JSON key of the same name.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ResultPage<T> {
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
    /**
     * Refers to the nested ResultPage.Result, which shadows model.Result from this package inside
     * this class.
     */
    @SerializedName("result")
    public Result<T> result;


    /**
     * Returns a new object of the receiver's runtime class; the receiver is not changed.
     */
    public  ResultPage<T> toBean(String jsonStr) throws Exception {
        Gson gson=new Gson();
        return gson.fromJson(jsonStr,this.getClass());

    }
    public  ResultPage<T> toBeanType(String jsonStr) throws Exception {
        Gson gson=new Gson();
        Type type = new TypeToken<ResultPage<T>>() {}.getType();     return gson.fromJson(jsonStr,type);

    }
    /**
     * Its T is its own type parameter, separate from ResultPage's T; the field above links the two
     * by writing Result<T>.
     */
    public class Result<T>{

        @SerializedName("content")
        public ArrayList<T> content;
        @SerializedName("start")
        public  int start ;
        @SerializedName("limit")
        public  int limit;
        @SerializedName("nextStart")
        public int nextStart;
        @SerializedName("total")
        public  int total;
        @SerializedName("last")
        public boolean last;
        @SerializedName("totalElements")
        public  int totalElements;

    }

}
