package com.telsavik.oneplace.data.model.auth;

import com.google.gson.annotations.SerializedName;

/**
 * The OAuth token JSON: {"token_type","access_token","refresh_token","expires_in"}. expireTime
 * is set on the device and saved with the token.
 */
public class OAuthToken {

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    /**
     * Seconds until the token expires.
     */
    @SerializedName("expires_in")
    private long expiresIn;

    private long expireTime;

    public String getAccess_token() {
        return accessToken;
    }

    public long getExipre_in() {
        return expiresIn;
    }

    public String getRefresh_token() {
        return refreshToken;
    }

    public String getToken_type() {
        return tokenType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
