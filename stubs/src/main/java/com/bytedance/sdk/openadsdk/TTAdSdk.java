// Plain stand-in for the CSJ/GroMore ad SDK (com.bytedance.sdk.openadsdk.TTAdSdk): init and start always succeed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(final Callback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        }, 0);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    static void runOnMain(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
