/*
 * Central point for chat notifications and for the app-wide broadcasts that chat screens and lists
 * listen to. Message notifications use the peer's numeric id as their notification id, so
 * updateCurrentChat and removeConversation can cancel exactly that peer's notification.
 * clearUnread and reset cancel every notification instead. currentChatId is static state shared by
 * all callers until reset sets it back to 0.
 */
package com.fentetix.android.fentetix.im.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.HomeActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.IMUserInfo;

import java.util.Random;

/**
 * 聊天的广播与通知
 */
public class ChatUtil {
	/** 会话列表有变化（新消息、已读、删除） */
	public static final String ACTION_MESSAGE_CHANGED = "com.yuanlaiphone.im.newmessage";
	public static final String ACTION_LIKE_LIST = "com.yuanlaiphone.get.friendlist";
	public static final String ACTION_LOGIN = "com.yuanlaiphone.im.login";
	public static final String ACTION_BLOCK_USER = "com.fentetix.android.fentetix.block.user";
	public static final String ACTION_BE_BLOCKED = "com.fentetix.android.fentetix.be.blocked";
	public static final String ACTION_PROFILE_REFRESH = "com.yuanlaiphone.profile.refresh";

	/** 当前打开的聊天对象，0 为没有 */
	private static int currentChatId = 0;
	private static final Random random = new Random();

	private static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK because callers may pass a non-activity context. The
	 * notification id also serves as the PendingIntent request code, and FLAG_UPDATE_CURRENT
	 * replaces the extras of an earlier PendingIntent with the same id, so a second message from
	 * the same peer updates one notification instead of adding another.
	 */
	private static void notify(Context context, int id, String title, String text, Intent target) {
		target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(text).setContentTitle(title).setContentText(text).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, target, PendingIntent.FLAG_UPDATE_CURRENT))
				.getNotification();
		manager(context).notify(id, notification);
	}

	public static void showNotification(Context context, String text, int id) {
		notify(context, id, context.getString(R.string.app_name), text, new Intent(context, HomeActivity.class));
	}

	public static void showTextNotification(Context context, String text) {
		// A fixed id, so each new text notification replaces the previous one instead of stacking.
		showNotification(context, text, 8005);
	}

	/**
	 * 新消息通知，编号为对方 id；点开进入与对方的聊天，返回时回到首页
	 */
	public static void showMessageNotification(Context context, IMMessage message) {
		IMUserInfo peer = message.getContent().getUserInfo();
		Intent intent = new Intent(context, IMChatActivity.class);
		intent.setAction("immessage.newmessage.background");
		intent.putExtra("userId", BaseApplication.userId);
		intent.putExtra("visible", false);
		intent.putExtra("chatId", peer.getUserId());
		intent.putExtra("nickname", peer.getNickName());
		intent.putExtra("headUrl", peer.getHeadUrl());
		intent.putExtra("sex", peer.getGender());
		// Integer.parseInt throws NumberFormatException if the peer id is not a plain decimal
		// number; the resulting int is the id that updateCurrentChat and removeConversation later
		// cancel.
		notify(context, Integer.parseInt(peer.getUserId()), peer.getNickName(),
				context.getString(R.string.notification_tips_msg), intent);
	}

	public static void notifyMessageChanged(Context context) {
		context.sendBroadcast(new Intent(ACTION_MESSAGE_CHANGED));
	}

	public static void notifyLikeListSynced(Context context) {
		context.sendBroadcast(new Intent(ACTION_LIKE_LIST));
	}

	public static void onLoginSuccess(Context context) {
		context.sendBroadcast(new Intent(ACTION_LOGIN));
	}

	/**
	 * 头像审核未通过：刷新个人资料
	 */
	public static void notifyHeadRejected(Context context) {
		context.sendBroadcast(new Intent(ACTION_PROFILE_REFRESH));
	}

	/**
	 * 与某人的会话已删除：关掉其通知，聊天界面关闭
	 */
	public static void removeConversation(Context context, int peerId) {
		// Cancels the notification that showMessageNotification posted for this peer, since that
		// one used the peer id as its id. The broadcast makes an open IMChatReceiver finish its
		// chat screen.
		manager(context).cancel(peerId);
		context.sendBroadcast(new Intent(ACTION_BLOCK_USER));
	}

	/**
	 * 被人屏蔽：提示并重新取喜欢列表
	 */
	public static void sendTip(Context context, String tip) {
		// The tip text travels as the extra "tip" to whichever receiver handles ACTION_BE_BLOCKED.
		Intent intent = new Intent(ACTION_BE_BLOCKED);
		intent.putExtra("tip", tip);
		context.sendBroadcast(intent);
	}

	/**
	 * 清除新消息通知
	 */
	public static void clearUnread(Context context) {
		manager(context).cancelAll();
	}

	/**
	 * 正在与 chatId 聊天：不再为他显示通知
	 */
	public static void updateCurrentChat(Context context, int chatId) {
		// Storing the id and then cancelling removes any notification already shown for this peer.
		currentChatId = chatId;
		manager(context).cancel(chatId);
	}

	public static String getCurrentChatId(Context context) {
		// Returns "0" when no chat is open.
		return String.valueOf(currentChatId);
	}

	/**
	 * 0 到 max（含）之间的随机数
	 */
	public static int randomInt(int max) {
		// nextInt needs a positive bound, so max must be at least 0. For example, randomInt(3)
		// calls nextInt(4) and yields 0 to 3. With max equal to Integer.MAX_VALUE, max + 1
		// overflows to a negative bound and nextInt throws IllegalArgumentException.
		return random.nextInt(max + 1);
	}

	/**
	 * 退出登录：清除通知与当前聊天
	 */
	public static void reset(Context context) {
		currentChatId = 0;
		manager(context).cancelAll();
	}
}
