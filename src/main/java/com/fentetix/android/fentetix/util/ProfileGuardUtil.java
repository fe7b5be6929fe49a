/*
 * Forces the user to fix a failed name or head photo. Flags in AppPreferences record which must
 * change. notifyNameFailed posts a notification, sets the name flag, and runs enforceForcedPages
 * when the app's main process is in the foreground. enforceForcedPages opens or closes
 * HeadPhotoActivity and NameFailureActivity to match the flags. It uses their static isForeground
 * and instance fields so only one forced page opens at a time, and it checks the head photo before
 * the name. sendNotification clears unread messages and sends a tip.
 */
package com.fentetix.android.fentetix.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.HeadPhotoActivity;
import com.fentetix.android.fentetix.activity.NameFailureActivity;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.im.utils.ChatUtil;

public class ProfileGuardUtil {

	public static boolean enabled = true;

	public static void notifyNameFailed(Context context) {
		ChatUtil.showNotification(context, context.getString(R.string.notification_tips_namedfailded), 8007);
		AppPreferences.getInstance(context).setMustChangeName(true);
		checkForegroundAndRoute(context);
	}

	public static void clearNameFailedFlag(Context context) {
		AppPreferences.getInstance(context).setMustChangeName(false);
	}

	public static void checkForegroundAndRoute(Context context) {
		String topActivity;
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// The app's main process must have foreground importance to count as being in front.
		topActivity = null;
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			// Only the process named exactly as the package counts, and it must have foreground
			// importance.
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& context.getPackageName().equals(process.processName)) {
					topActivity = process.processName;
				}
			}
		}
		if (topActivity != null && topActivity.equals(context.getPackageName())) {
			Logger.logTag("MessageTool", "app还在前台运行");
			enforceForcedPages(context);
		} else {
			Logger.logTag("MessageTool", "app不在前台运行");
		}
	}

	public static void enforceForcedPages(Context context) {
		if (AppPreferences.getInstance(context).isMustChangeHead()) {
			if (NameFailureActivity.isForeground) {
				Logger.logTag("MessageTool", "姓名页面已经启动，头像强制页面等待.");
			} else {
				if (HeadPhotoActivity.instance == null || HeadPhotoActivity.instance.isFinishing()) {
					Logger.logTag("MessageTool", "启动头像强制填写页面");
					// isForeground is set before starting the page, so the name check below sees
					// it in the same call and waits.
					HeadPhotoActivity.isForeground = true;
					IntentUtils.startHeadPhotoActivity(context);
				}
			}
		} else {
			// With the head flag cleared, any open head page is closed.
			if (HeadPhotoActivity.instance != null && !HeadPhotoActivity.instance.isFinishing()) {
				HeadPhotoActivity.isForeground = false;
				HeadPhotoActivity.instance.finish();
			}
		}

		if (AppPreferences.getInstance(context).isMustChangeName()) {
			// When both flags are set, the head page opens first and the name page waits for a
			// later call.
			if (HeadPhotoActivity.isForeground) {
				Logger.logTag("MessageTool", "头像页面已经启动，姓名强制页面等待。");
			} else {
				if (NameFailureActivity.instance == null || NameFailureActivity.instance.isFinishing()) {
					Logger.logTag("MessageTool", "启动姓名强制填写页面");
					NameFailureActivity.isForeground = true;
					IntentUtils.startNameFailureActivity(context);
				}
			}
		} else {
			// With the name flag cleared, any open name page is closed.
			if (NameFailureActivity.instance != null && !NameFailureActivity.instance.isFinishing()) {
				NameFailureActivity.isForeground = false;
				NameFailureActivity.instance.finish();
			}
		}
	}

	public static void sendNotification(Context c, String tips) {
		ChatUtil.clearUnread(c);
		ChatUtil.sendTip(c, BirthdayFormatter.toDisplayText(tips));
	}

}
