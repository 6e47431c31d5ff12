/*
 * Common response envelope that Gson fills from the keys in each @SerializedName.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseBean implements Serializable {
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
     * Returns a new object of the receiver's runtime class and leaves the receiver unchanged. The
     * unchecked cast throws ClassCastException at the caller if T does not match.
     */
    public <T extends BaseBean> T toBean(String jsonStr) throws Exception {
        Gson gson = new Gson();
        return (T) gson.fromJson(jsonStr, this.getClass());
    }

}
