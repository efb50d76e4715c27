/*
 * Application subclass that stores itself in a static field when created and sets versionCode to
 * 107. When app info is uploaded, it reports its package name through SniperTargetAppUtils. A page
 * position and an incognito flag are kept through SPUtils.
 */
package com.prilatia.mgchake;

import com.calbevik.common.CApplication;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SniperTargetAppUtils;

public class TKLApplication extends CApplication {

    public String browserUrl;
    /**
     * Returns null until onCreate has run.
     */
    public static TKLApplication getInstance() {
        return instance;
    }

    private static TKLApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        versionCode = 107;
    }

    public int getPagePosition() {
        return (int) SPUtils.getParam("pagePosition", 0);
    }


    @Override
    public void uploadAppInfo() {
        super.uploadAppInfo();
        SniperTargetAppUtils.Companion.getInstance().reportApproveAppName1(107,"com.prilatia.mgchake");
    }

    public void setPagePosition(int pagePosition) {
        SPUtils.setParam("pagePosition", pagePosition);
    }

    public boolean isIncognitoMode() {
        return(boolean) SPUtils.getParam("isIncognitoMode",false);
    }
    /**
     * Flips the stored flag instead of setting a value, so two calls restore the original state.
     */
    public void setIncogintoMode(){
        SPUtils.setParam("isIncognitoMode",!isIncognitoMode());
    }
}
