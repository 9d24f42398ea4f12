/*
 * Holds app-wide state through one lazily created instance: the host Application stored by Start
 * and the activity last set through setCurrentActivity. isInChatActivity reports whether that
 * activity is a SessionActivity.
 */
package com.selmeRa.module.xxdh.tools;

import android.app.Activity;
import android.app.Application;

import com.selmeRa.module.xxdh.activity.SessionActivity;

import java.util.Map;

public class AppContext extends Application {

	/**
	 * 初始化
	 * 
	 * @param parameters
	 */
	public boolean Start(Map<String, Object> parameters) {
		boolean isOk = false;
		// The key is the Application already stored, so on the first call it is null. Start only
		// succeeds when the value found there is an Application.
		Object context = parameters.get(getAppContext());
		if (context instanceof Application) {
			isOk = true;
			parentApp = (Application) context;
		}
		return isOk;
	}

	/**
	 * 停止方法
	 * 
	 * @param parameters
	 */
	public void Stop(Map<String, Object> parameters) {

	}

	public Application getAppContext() {
		return parentApp;
	}

	/**
	 * 单类
	 */
	public static AppContext getInstance() {
		return LazyHolder.instance;
	}

	/**
	 * 当前activity
	 * 
	 * @param activity
	 */
	public void setCurrentActivity(Activity activity) {
		curActivity = activity;
	}

	public Activity getCurrentActivity() {
		return curActivity;
	}

	/**
	 * 是否处在聊天对话界面
	 */
	public boolean isInChatActivity() {
		boolean isIn = false;
		if ((curActivity != null)
				&& (curActivity instanceof SessionActivity)) {
			isIn = true;
		}
		return isIn;
	}

	/**
	 * The holder class is initialised only when getInstance first reads it, and the JVM runs that
	 * initialisation once.
	 */
	private static class LazyHolder {
		static AppContext instance = new AppContext();
	}

	private Activity curActivity;
	private Application parentApp;
}
