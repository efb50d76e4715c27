// Plain stand-in for the CSJ/GroMore ad SDK (mediation.init.MediationConfigUserInfoForSegment).
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
