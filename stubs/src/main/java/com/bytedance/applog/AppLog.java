// Plain stand-in for the AppLog analytics SDK (com.bytedance.applog.AppLog): events are dropped.
package com.bytedance.applog;

public class AppLog {
    public static void onEventV3(String event) {
    }
}
