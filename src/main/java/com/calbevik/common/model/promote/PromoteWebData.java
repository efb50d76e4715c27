/*
 * Payload holding a list of PromoteActionList entries and three int switches. The switches are
 * primitive, so a missing key parses as 0 rather than null, and callers cannot tell absence from
 * an explicit 0. The list is an object and stays null when absent.
 */
package com.calbevik.common.model.promote;

import java.util.List;

public class PromoteWebData {
    private List<PromoteActionList> promoteActionList;
    private int baiduSwitch;
    private int noAdvertSwitch;
    private int sendVipSwitch;

    public List<PromoteActionList> getPromoteActionList() {
        return promoteActionList;
    }

    public void setPromoteActionList(List<PromoteActionList> promoteActionList) {
        this.promoteActionList = promoteActionList;
    }

    public int getBaiduSwitch() {
        return baiduSwitch;
    }

    public void setBaiduSwitch(int baiduSwitch) {
        this.baiduSwitch = baiduSwitch;
    }

    public int getNoAdvertSwitch() {
        return noAdvertSwitch;
    }

    public void setNoAdvertSwitch(int noAdvertSwitch) {
        this.noAdvertSwitch = noAdvertSwitch;
    }

    public int getSendVipSwitch() {
        return sendVipSwitch;
    }

    public void setSendVipSwitch(int sendVipSwitch) {
        this.sendVipSwitch = sendVipSwitch;
    }
}
