/*
 * Opens the app's greenDAO database once per process, in writable mode through the dropping dev
 * helper, and keeps one DaoSession for it.
 */
package com.selmeRa.base;

import android.content.Context;

/**
 * greenDAO数据库管理（单例）：打开数据库并提供DaoSession
 */
public class GreenDaoManager {
    private static final String DB_NAME = "selmeRa.db";
    private static volatile GreenDaoManager instance;
    private DaoSession mDaoSession;

    private GreenDaoManager(Context context) {
        // The application context is used, so the helper keeps no reference to an Activity passed
        // by the caller.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = daoMaster.newSession();
    }

    public static GreenDaoManager getInstance(Context context) {
        // This is double-checked locking on a volatile field. Only the first caller's context
        // opens the database, and later contexts are ignored.
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager(context);
                }
            }
        }
        return instance;
    }
}
