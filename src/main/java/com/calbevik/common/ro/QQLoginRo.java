package com.calbevik.common.ro;

public class QQLoginRo {
    private String channel;
    private String appId;
    private String mjName;
    private String packageName;
    private String oaid;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMjName() {
        return mjName;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
