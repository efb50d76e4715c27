/*
 * Returns the system ANDROID_ID. If that is null or empty, it returns a name-based UUID built from
 * brand, model and build fingerprint.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdUtil {
    /**
     * 取不到oaid时用的设备id：ANDROID_ID，没有则由设备信息生成
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        String info = Build.BRAND + Build.MODEL + Build.FINGERPRINT;
        // The UUID is deterministic, so devices sharing brand, model and fingerprint get the same
        // id.
        return UUID.nameUUIDFromBytes(info.getBytes()).toString();
    }
}
