/*
 * A static accessor for the ad SDK's manager, which callers use to create ad loaders.
 */
package com.calbevik.common.ad.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * SDK由CApplication.initAdSDK初始化，这里只取管理对象
 */
public class TTAdManagerHolder {
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
