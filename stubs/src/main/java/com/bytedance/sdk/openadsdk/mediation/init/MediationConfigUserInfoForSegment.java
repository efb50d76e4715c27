// Plain stand-in for the CSJ/GroMore ad SDK (mediation.init.MediationConfigUserInfoForSegment).
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {
    public void setChannel(String channel) {
    }
}
