/*
 * Static helpers that post the upgrade notification, refresh it, and open the update prompt. Both
 * notification methods use id 100, so each post replaces the previous one and cancelNotification
 * removes it. Tapping the notification reopens LoginActivity with START_BY_NOTIFICATION set.
 * showUpgradeDialog instead launches UpdateDialog with the given VersionInfo.
 */
package com.fentetix.android.fentetix.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.data.VersionInfo;
import com.fentetix.android.fentetix.util.Logger;

public class UpdateNotifier {


	
	public static void cancelNotification(Context context){
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(100);
	}
	
	/**
	 * 显示更新提醒
	 */
	public static void showNotification(Context context, String title, String content) {
		
		// The old entry under id 100 is removed before the new one is posted.
		cancelNotification(context);
		
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				title, System.currentTimeMillis());

		// 标记为正在进行的通知
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		Intent intent = new Intent(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A distinct action per call keeps this Intent from matching earlier ones. Each
		// notification therefore gets its own PendingIntent, rather than reusing an old one that
		// shares requestCode 0.
		intent.setAction(System.currentTimeMillis() + "");
		Bundle notificationData = new Bundle();
		notificationData.putBoolean("START_BY_NOTIFICATION", true);
		intent.putExtras(notificationData);

		notification.setLatestEventInfo(context, title, content,
				PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// Together with FLAG_ONGOING_EVENT above, the user cannot swipe it away, but tapping it
		// removes it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(100,
				notification);
	}


	public static void updateNotification(Notification notification,
			Context context, String title, String content) {

		// A caller may pass the Notification from an earlier call to keep updating it; with null,
		// a new ongoing one is built. Unlike showNotification, this method does not add
		// FLAG_AUTO_CANCEL.
		if (notification == null) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification(R.drawable.ic_launcher, title,
					System.currentTimeMillis());

			// 标记为正在进行的通知
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}

		// 创建一个NotificationManager的引用
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction(System.currentTimeMillis() + "");
		Bundle notificationData = new Bundle();
		notificationData.putBoolean("START_BY_NOTIFICATION", true);
		intent.putExtras(notificationData);
		
		// 设置通知的事件消息
		notification.setLatestEventInfo(context, title, content, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

		// 把Notification传递给NotificationManager
		notificationManager.notify(100,
				notification);
	}

	/**
	 * 显示更新窗口
	 */
	public static void showUpgradeDialog(Context context, VersionInfo versionInfo, String title, String content, String nowVersion, int apkSize){
		// Only TYPE_DEFAULT versions open the prompt; any other type just logs and returns.
		if(versionInfo.getType() != VersionInfo.TYPE_DEFAULT){
			Logger.logDebug("暂时不需要升级");
			return;
		}
		
		Intent mIntent = new Intent(context,UpdateDialog.class);
		mIntent.putExtra("updateinfo", versionInfo);
		mIntent.putExtra("type", (byte) 0);
		mIntent.putExtra("isManual", true);
		// NEW_TASK is required because context may not be an Activity, e.g. a service or the
		// application context.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}
}
