/*
 * Lazy singleton that caches whether the WeChat and QQ packages are installed. getLoginInfo must
 * run before the getters; until then both report false, and later installs go unseen until it runs
 * again.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 手机上是否安装了微信/QQ
 */
public class LoginInfoUtil {
    private static LoginInfoUtil instance;
    private boolean haveWx;
    private boolean haveQq;

    public static LoginInfoUtil getInstance() {
        if (instance == null) {
            instance = new LoginInfoUtil();
        }
        return instance;
    }

    public void getLoginInfo(Context context) {
        haveWx = isInstalled(context, "com.tencent.mm");
        haveQq = isInstalled(context, "com.tencent.mobileqq");
    }

    private boolean isInstalled(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is absent; from Android 11, the result
            // also depends on the app's package visibility declarations.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isHaveWx() {
        return haveWx;
    }

    public boolean isHaveQq() {
        return haveQq;
    }
}
