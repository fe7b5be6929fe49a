package com.fentetix.android.fentetix.util;

import android.util.Log;

/**
 * 日志输出，android.util.Log 的静态包装
 */
public class Logger {
	private static final String TAG = "Fentetix";

	public static void logTag(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logDebug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void logMessage(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void logException(String msg, Throwable e) {
		Log.e(TAG, String.valueOf(msg), e);
	}
}
