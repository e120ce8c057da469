package com.cyretor.security_guard_android.entity.params;

import java.io.Serializable;

/**
 * Token that authenticates a request; BaseParams fills it from the session.
 */
public class AuthParams implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
