/*
 * Login response mapped by Gson: user, courier and merchant objects, each with pkey and name (user
 * also has a token), plus top-level appToken and token.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.annotations.SerializedName;

public class Login {

    @SerializedName("user")
    public User user;
    @SerializedName("courier")
    public Courier courier;
    @SerializedName("merchant")
    public Merchant merchant;
    @SerializedName("appToken")
    public String appToken;
    @SerializedName("token")
    public String token;
    /**
     * These are inner classes rather than static nested ones, so each instance is tied to an
     * enclosing Login.
     */
    public class User {
        @SerializedName("pkey")
        public int pkey;
        @SerializedName("name")
        public String name;
        @SerializedName("token")
        public String token;
    }
    public class  Courier {
        @SerializedName("pkey")
        public int pkey;
        @SerializedName("name")
        public String name;

    }
    public class Merchant {
        @SerializedName("pkey")
        public int pkey;
        @SerializedName("name")
        public String name;

    }


}
