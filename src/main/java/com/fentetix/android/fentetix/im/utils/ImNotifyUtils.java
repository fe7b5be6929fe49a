package com.fentetix.android.fentetix.im.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏
 */
public class ImNotifyUtils {

	/**
	 * 清除该编号的通知
	 */
	public static void clearNotification(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}
}
