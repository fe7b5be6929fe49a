/*
 * Passes chat-module log lines to Logger with the caller's tag.
 */
package com.fentetix.android.fentetix.im.utils;

import com.fentetix.android.fentetix.util.Logger;

/**
 * 聊天模块日志
 */
public class ImLogger {

	public static void log(String tag, String msg) {
		Logger.logTag(tag, msg);
	}
}
