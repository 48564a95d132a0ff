/*
 * Static logging facade: each method writes through android.util.Log only while the private flag
 * logEnabled is true. One-argument versions use the fixed tag eID and two-argument versions take
 * the caller's tag. The throwing private constructor keeps the class static-only.
 */
package com.veltefen.eidsdk.Utils;

import android.util.Log;

/**
 * EID  日志打印类
 */
public class EIDL {

	private static boolean logEnabled;

	private EIDL() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void i(String msg) {
		if (logEnabled) Log.i("eID", msg);
	}

	public static void d(String msg) {
		if (logEnabled) Log.d("eID", msg);
	}

	public static void e(String msg) {
		if (logEnabled) Log.e("eID", msg);
	}

	public static void v(String msg) {
		if (logEnabled) Log.v("eID", msg);
	}

	public static void i(String tag, String msg) {
		if (logEnabled) Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (logEnabled) Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (logEnabled) Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (logEnabled) Log.i(tag, msg);
	}
}
