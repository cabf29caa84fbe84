/*
 * Lazily created singleton that records activities and later finishes those whose class matches
 * the given names.
 */
package com.telbenix.meimeidu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 流程走完后关闭流程中前面的界面（按类名）
 */

public class ExitApplicationUtils {
    private static ExitApplicationUtils instance;
    private List<Activity> activityList = new ArrayList<>();

    public static ExitApplicationUtils getInstance() {
        if (instance == null) {
            instance = new ExitApplicationUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭类名在 classNames 里的界面（当前界面 activity 由调用者自己关闭）
     */
    public void removeActivity(Activity activity, String... classNames) {
        List<String> names = Arrays.asList(classNames);
        // Iterates over a copy because matches are removed from activityList inside the loop.
        for (Activity a : new ArrayList<>(activityList)) {
            // Compares fully qualified names from getClass().getName(), so callers pass
            // X.class.getName(), not a simple name. Activities that don't match stay in the list.
            if (names.contains(a.getClass().getName())) {
                activityList.remove(a);
                if (a != activity) {
                    a.finish();
                }
            }
        }
    }
}
