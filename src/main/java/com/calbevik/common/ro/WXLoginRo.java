/*
 * Write-only request body for a WeChat login, carrying the authorization code plus user, channel,
 * app and device identifiers. With no getters, only reflective serialization reads the fields;
 * unset fields stay null.
 */
package com.calbevik.common.ro;

public class WXLoginRo {
    /**
     * Boxed Long, so it can be left null instead of being sent as 0.
     */
    private Long userId;
    private String channel;
    private String mjName;
    private String code;
    private String appId;
    private String packageName;
    private String oaid;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
