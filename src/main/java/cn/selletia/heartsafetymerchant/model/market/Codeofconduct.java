/*
 * Gson model of a merchant's conduct summary: name, booth, deposit and score as strings, a status
 * name and an isNormal flag.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class Codeofconduct {
    @SerializedName("name") public String name;
    @SerializedName("booth") public String booth;
    @SerializedName("deposit") public String deposit;
    @SerializedName("score") public String score;
    @SerializedName("statusName") public String statusName;
    @SerializedName("isNormal") public boolean isNormal;
}
