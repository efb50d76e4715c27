/*
 * A bean for one ad configuration entry, with name, remark, app status, status, ad number and
 * scene number fields and a getter and setter for each; AdModel carries a list of these.
 */
package com.calbevik.common.ad.model;

public class AdData {
    private String name;
    private String remark;
    private int appStatus;
    private int status;
    private String adNo;
    private String sceneNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAdNo() {
        return adNo;
    }

    public void setAdNo(String adNo) {
        this.adNo = adNo;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }
}
