/*
 * Thin static pass-throughs to the Logger library, so callers log through one short class name.
 */
package com.libs.util;

import com.orhanobut.logger.Logger;

/**
 * 日志工具（Logger 封装）
 */
public class KL {

	public static void d(String msg) {
		Logger.d(msg);
	}

	public static void i(String msg) {
		Logger.i(msg);
	}

	public static void e(String msg) {
		Logger.e(msg);
	}

	public static void json(String json) {
		Logger.json(json);
	}

	public static void json(String tag, String json) {
		// Logger.t applies the tag to this single log call only.
		Logger.t(tag).json(json);
	}
}
