/*
 * Eagerly created singleton that keeps open activities in a list so finishAllActivity can close
 * them all at once.
 */
package com.telbenix.meimeidu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的界面：退出应用时全部关闭
 */

public class AtyContainer {
    private static AtyContainer instance = new AtyContainer();
    private List<Activity> activityStack = new ArrayList<>();

    private AtyContainer() {
    }

    public static AtyContainer getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so the list can change during the loop; null entries are skipped and
        // the list is emptied afterwards.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
