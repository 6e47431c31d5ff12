/*
 * Gson-mapped role code with its display name.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.annotations.SerializedName;

public class Roles {
    @SerializedName("role")
    public String role;
    @SerializedName("roleName")
    public String roleName;
}
