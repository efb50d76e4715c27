/*
 * Record parsed from a response with createTime, goodScreenshot, userInfoUrl and status. All four
 * are held as the raw strings received, with no date parsing or validation, so callers must
 * interpret the status text themselves.
 */
package com.calbevik.common.model.freevip;

public class FreeVipData {
    private String createTime;
    private String goodScreenshot;
    private String userInfoUrl;
    private String status;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodScreenshot() {
        return goodScreenshot;
    }

    public void setGoodScreenshot(String goodScreenshot) {
        this.goodScreenshot = goodScreenshot;
    }

    public String getUserInfoUrl() {
        return userInfoUrl;
    }

    public void setUserInfoUrl(String userInfoUrl) {
        this.userInfoUrl = userInfoUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
