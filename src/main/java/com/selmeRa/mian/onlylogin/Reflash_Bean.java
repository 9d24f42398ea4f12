/*
 * Request body for refreshing a token, carrying the user id and the token through setters only.
 */
package com.selmeRa.mian.onlylogin;

/**
 * 刷新token请求参数
 */
public class Reflash_Bean {
    private String userId;
    private String token;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
