package com.VALREVIO.ChengHao.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities, oldest first. BaseActivity adds each one when it is created and pops it
 * when it is destroyed.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<Activity>();

    public static void addActivity(Activity activity) {
        activityStack.push(activity);
    }

    public static void pop(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every activity above the newest one of the given class; nothing when none is open.
     */
    public static void Back2Activity(Class<?> clazz) {
        int i = activityStack.size() - 1;
        while (i >= 0 && activityStack.get(i).getClass() != clazz) {
            i--;
        }
        for (int j = activityStack.size() - 1; i >= 0 && j > i; j--) {
            activityStack.get(j).finish();
        }
    }
}
