// Plain stand-in for the CSJ/GroMore ad SDK (mediation.manager.MediationAdEcpmInfo).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String ecpm;
    private final String ritType;
    private final String sdkName;

    public MediationAdEcpmInfo(String ecpm, String ritType, String sdkName) {
        this.ecpm = ecpm;
        this.ritType = ritType;
        this.sdkName = sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getRitType() {
        return ritType;
    }

    public String getSdkName() {
        return sdkName;
    }
}
