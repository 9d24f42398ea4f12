/*
 * Tests strings for blankness and substitutes defaults for blank values.
 */
package com.libs.util;

/**
 * 字符串判空工具
 */
public class Validate {

	/** null、空串、纯空白或文字 "null" 都算空 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str.trim());
	}

	public static boolean noNull(String str) {
		return !isNull(str);
	}

	public static String isNullTodefault(String str, String def) {
		// For example, ("  ", "x") gives "x". A non-blank value comes back untrimmed, so " a "
		// stays " a ".
		return isNull(str) ? def : str;
	}
}
