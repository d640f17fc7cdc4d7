/*
 * Keeps one shared stack of live activities, reached through a lazily created single instance.
 * addActivity pushes each activity at most once. finishActivity removes an activity and finishes
 * it, unless it is already finishing or destroyed.
 */
package com.evvibex.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈管理：界面创建时加入，销毁时移出。
 */
public class ActivityAppManager {
    /**
     * Static and only created on the first add, so all callers share it and it is null before
     * then.
     */
    private static Stack<Activity> activityStack;
    private static ActivityAppManager instance;

    private ActivityAppManager() {
    }

    /**
     * 单一实例
     */
    public static ActivityAppManager getAppManager() {
        if (instance == null) {
            instance = new ActivityAppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 结束指定的Activity并移出栈；在onDestroy里调用时只移出
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activityStack != null) {
            activityStack.remove(activity);
        }
        // This check lets a call from onDestroy, where the activity is already finishing, only
        // remove the activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }
}
