/*
 * Tracks whether any activity of the app is visible by counting started minus stopped activities.
 * The listener hears onFront when the count goes from 0 to 1 and onBack when it returns to 0. Each
 * register call adds another lifecycle callback that shares the same counter, so registering twice
 * would double-count; a start missed before registering leaves the count off by one.
 */
package com.calbevik.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 按Activity的start/stop计数判断应用前后台
 */
public class AppFrontBackHelper {
    private int activityStartCount = 0;

    public void register(Application application, final OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When one activity opens another, the new one starts before the old one stops, so
                // the count goes 1→2→1 and neither event fires.
                activityStartCount++;
                if (activityStartCount == 1) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A configuration change stops and then restarts the activity, so the count
                // briefly hits 0 and fires onBack, then onFront.
                activityStartCount--;
                if (activityStartCount == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
