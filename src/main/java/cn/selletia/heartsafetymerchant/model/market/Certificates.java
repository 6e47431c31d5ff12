/*
 * Gson model of one credential: its type as an enum, the type's display name, an effective time
 * and a file URL.
 */
package cn.selletia.heartsafetymerchant.model.market;

import cn.selletia.heartsafetymerchant.enum1.CredentialsType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Certificates implements Serializable {
    /**
     * Gson matches the JSON string to the enum's constants; a string with no match leaves this
     * field null.
     */
    @SerializedName("credentialsType") public CredentialsType credentialsType;
    @SerializedName("credentialsTypeName") public String credentialsTypeName;
    @SerializedName("effectiveTime") public String effectiveTime;
    @SerializedName("fileUrl") public String fileUrl;
}
