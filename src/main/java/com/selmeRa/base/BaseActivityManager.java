/*
 * Keeps one static stack of open Activities, so the whole app can close every screen in one call.
 * The manager itself is a lazily created singleton, but the stack is static and shared regardless
 * of instance.
 */
package com.selmeRa.base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity栈管理：BaseActivity在onCreate时入栈，退出或强制下线时统一关闭
 */
public class BaseActivityManager {
    /**
     * Static and never cleared except by finishAllActivity, so entries stay referenced until then
     * or until addActivity prunes finishing ones.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static BaseActivityManager instance;

    private BaseActivityManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized BaseActivityManager getAppManager() {
        if (instance == null) {
            instance = new BaseActivityManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Activities that already finished are dropped here, so the stack only keeps live screens.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                // The loop walks from the top down, so remove(i) never shifts an index that is
                // still to be visited.
                activityStack.remove(i);
            }
        }
        activityStack.add(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is cleared after finish() has been requested on every entry, so a later
        // addActivity starts from empty.
        activityStack.clear();
    }

    /**
     * 退出应用程序：关闭所有界面（不结束进程）
     */
    public void AppExit(Context context) {
        // The context argument is not used. This only finishes screens and leaves the process
        // running.
        finishAllActivity();
    }
}
