/*
 * Login response payload pairing the access token with the logged-in User; either is null when its
 * key is missing from the JSON.
 */
package com.calbevik.common.model.loginwx;

import com.calbevik.common.model.User;

public class LoginWXData {
    private String accessToken;
    private User user;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
