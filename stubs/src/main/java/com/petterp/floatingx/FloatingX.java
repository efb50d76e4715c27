// Working replacement of FloatingX (com.petterp.floatingx): per tag, a view inflated from the given layout
// and shown on the current activity's content; it follows the app to the next started activity.
package com.petterp.floatingx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.petterp.floatingx.assist.helper.FxAppHelper;

import java.util.HashMap;
import java.util.Map;

public class FloatingX {
    private static final Map<String, FxAppControl> controls = new HashMap<>();
    private static Application registeredOn;
    static Activity current;

    public static synchronized FxAppControl install(FxAppHelper helper) {
        if (helper.context instanceof Application && registeredOn != helper.context) {
            registeredOn = (Application) helper.context;
            registeredOn.registerActivityLifecycleCallbacks(new Tracker());
        }
        FxAppControl control = controls.get(helper.tag);
        if (control == null) {
            control = new FxAppControl();
            controls.put(helper.tag, control);
        }
        control.helper = helper;
        return control;
    }

    public static synchronized FxAppControl control(String tag) {
        FxAppControl control = controls.get(tag);
        return control != null ? control : new FxAppControl();
    }

    private static class Tracker implements Application.ActivityLifecycleCallbacks {
        private void follow(Activity activity) {
            current = activity;
            synchronized (FloatingX.class) {
                for (FxAppControl c : controls.values()) {
                    c.follow(activity);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            follow(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            follow(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (current == activity) {
                current = null;
            }
            synchronized (FloatingX.class) {
                for (FxAppControl c : controls.values()) {
                    c.forget(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
