// Plain stand-in for the CSJ/GroMore ad SDK (mediation.manager.MediationBaseManager): the shown ad's price info is fixed.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo("0", "csj", "csj");
    }

    public void destroy() {
    }
}
