/*
 * Picks an ad loader for a slot's type code and reports whether this adapter runs on the device.
 * getAd builds each loader from the slot and activity and returns null for any unlisted type or a
 * failed reflective build. The personal-ad flag goes to the DGMInit singleton.
 */
package io.dcloud.sdk.poly.adapter.gm;

import android.app.Activity;
import android.os.Build;

import io.dcloud.sdk.core.adapter.IAdAdapter;
import io.dcloud.sdk.core.entry.DCloudAOLSlot;
import io.dcloud.sdk.core.module.DCBaseAOLLoader;

import java.lang.reflect.Constructor;
import java.util.Map;

public class DGMAdAdapter implements IAdAdapter {
    @Override
    public String getSDKVersion() {
        return null;
    }

    @Override
    public String getAdapterSDKVersion() {
        return "1.9.9.81835";
    }

    @Override
    public DCBaseAOLLoader getAd(Activity activity, DCloudAOLSlot slot) {
        // Slot type codes: 1 splash, 4 feed, 7/15 full screen, 9 reward video, 10 draw, 14 content page
        switch (slot.getType()) {
            case 1:
                return new DGMSplashAOL(slot, activity);
            case 4:
                return new DGMFeedAOLLoader(slot, activity);
            case 7:
            case 15:
                return new DGMFullScreenVideoAOL(slot, activity);
            case 9:
                return new DGMRewardAOL(slot, activity);
            case 10:
                return new DGMDrawAOLLoader(slot, activity);
            case 14:
                // The content page loader lives in the optional CSJ adapter, so it is loaded reflectively
                try {
                    Class<?> aClass = Class.forName("io.dcloud.sdk.poly.adapter.csj.CSJContentPage");
                    // The target class needs a public constructor taking exactly (DCloudAOLSlot,
                    // Activity) in that order.
                    Constructor<?> constructor = aClass.getConstructor(DCloudAOLSlot.class, Activity.class);
                    return (DCBaseAOLLoader) constructor.newInstance(slot, activity);
                } catch (Exception e) {
                }


        }
        // Reached for unlisted type codes and when any step of the reflective load throws, since
        // that exception is swallowed.
        return null;
    }

    @Override
    public void setPersonalAd(boolean enable) {
        DGMInit.getInstance().setPersonalAd(enable);
    }

    @Override
    public void updatePrivacyConfig(Map<String, Boolean> config) {

    }

    @Override
    public boolean isSupport() {
        // Only an exact case-insensitive match on "x86" is excluded, so "x86_64" still returns
        // true.
        if (!Build.CPU_ABI.equalsIgnoreCase("x86")) {
            return true;
        }
        return false;
    }


}
