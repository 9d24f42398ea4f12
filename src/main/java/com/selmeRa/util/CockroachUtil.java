/*
 * Sets, once per process, a default handler for uncaught exceptions. The handler logs the thread
 * name and stack trace through KL and then passes the exception on to whatever handler was set
 * before.
 */
package com.selmeRa.util;

import android.content.Context;
import android.util.Log;

import com.libs.util.KL;

/**
 * 崩溃守护：安装默认未捕获异常处理器，先把异常（线程名与堆栈）记入日志，再交给原来的处理器。
 * 不在主线程上另开消息循环。
 */
public class CockroachUtil {
    /**
     * This flag stops a second call from wrapping the handler again, which would log every crash
     * twice.
     */
    private static boolean installed = false;

    /**
     * synchronized on the class, so two threads cannot both pass the installed check.
     */
    public static synchronized void install_release(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                KL.e("未捕获异常 thread=" + t.getName() + "\n" + Log.getStackTraceString(e));
                // When there was no earlier handler, the exception is only logged.
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
