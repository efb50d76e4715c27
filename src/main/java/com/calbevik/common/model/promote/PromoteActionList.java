/*
 * One promote entry, with an identifier string and an int status; the status reads 0 when the key
 * is absent because the field is primitive.
 */
package com.calbevik.common.model.promote;

public class PromoteActionList {
    private String promoteNo;
    private int status;

    public String getPromoteNo() {
        return promoteNo;
    }

    public void setPromoteNo(String promoteNo) {
        this.promoteNo = promoteNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
