/*
 * Login extends Result typed with itself and adds a nested access token.
 */
package cn.selletia.heartsafetymerchant.model.check;

import cn.selletia.heartsafetymerchant.model.Result;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Login extends Result<Login> {

    public class AccessToken {
        @SerializedName("access_token")
        public String token;
    }

    /**
     * Matches JSON shaped like {"accessToken":{"access_token":"..."}}, so the token ends up in
     * accessToken.token.
     */
    @SerializedName("accessToken")
    public AccessToken accessToken;

}
