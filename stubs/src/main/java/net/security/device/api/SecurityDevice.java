// Plain stand-in for the Aliyun device-risk SDK (net.security.device.api.SecurityDevice): init finishes
// with 10000 on the main looper; each token is "device-" + a random UUID.
package net.security.device.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

public class SecurityDevice {
    public static final int NO_IDENTIFY_DEVICE_DATA = 1;
    private static final SecurityDevice instance = new SecurityDevice();

    public static SecurityDevice getInstance() {
        return instance;
    }

    public void initWithOptions(Context context, String appKey, Map<String, String> options, final SecurityInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinish(10000);
            }
        });
    }

    public SecurityToken getDeviceToken() {
        return new SecurityToken(10000, "device-" + UUID.randomUUID());
    }
}
