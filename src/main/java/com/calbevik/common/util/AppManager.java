/*
 * Lazily created singleton that keeps a list of registered activities so they can be finished one
 * at a time or all together. getInstance is not synchronized. Activities stay listed until
 * finishActivity or appExit removes them.
 */
package com.calbevik.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity列表
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Removes the activity first and finishes it only if it is not already finishing, so a second
     * call does not finish it twice.
     */
    public void finishActivity(Activity activity) {
        activityList.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 退出应用：关闭全部Activity
     */
    public void appExit() {
        // Iterates over a copy, so finish paths that call finishActivity and shrink the list do
        // not break the loop.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
