/*
 * Carries the access token read from the token endpoint's answer.
 */
package com.dradenix.repairphotos.mvp.model.bean;

/**
 * Answer of oauth/2.0/token.
 */
public class TokenBean {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
