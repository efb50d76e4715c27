/*
 * Has setters only and no getters, so its values are read only by code that reads fields directly,
 * such as a JSON serializer. userId, version and isRisk are boxed types and stay null until set,
 * while money defaults to 0.0.
 */
package com.calbevik.common.ad.ro;

/**
 * 激活和收益上报的请求体
 */
public class UpoloadPrice {
    private String oaid;
    private double money;
    private String channel;
    private String iphoneName;
    private String iphoneNumber;
    private String packageName;
    private String appName;
    private String adType;
    /**
     * Boxed, so it stays null until setUserId is called.
     */
    private Long userId;
    private String adBrand;
    private Integer version;
    private Integer isRisk;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIphoneName(String iphoneName) {
        this.iphoneName = iphoneName;
    }

    public void setIphoneNumber(String iphoneNumber) {
        this.iphoneNumber = iphoneNumber;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setAdBrand(String adBrand) {
        this.adBrand = adBrand;
    }

    /**
     * The int argument is autoboxed into the Integer field.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setIsRisk(int isRisk) {
        this.isRisk = isRisk;
    }
}
