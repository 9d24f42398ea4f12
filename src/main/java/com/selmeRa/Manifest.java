/*
 * Groups permission name strings as constants under a nested permission class, so code can refer
 * to them by field.
 */
package com.selmeRa;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.selmeRa.permission.C2D_MESSAGE";
		public static final String MESSAGE = "com.selmeRa.push.permission.MESSAGE";
		public static final java.lang.String MIPUSH_RECEIVE = "com.selmeRa.permission.MIPUSH_RECEIVE";
		public static final String permission = "com.selmeRa.permission";
	}
}
