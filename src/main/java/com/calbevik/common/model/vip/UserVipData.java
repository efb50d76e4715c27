/*
 * VIP status payload: an int status that reads 0 when absent, and an end time kept as the raw
 * string.
 */
package com.calbevik.common.model.vip;

public class UserVipData {
    private int status;
    private String endTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
