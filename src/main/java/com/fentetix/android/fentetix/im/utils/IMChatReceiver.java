/*
 * Receives broadcasts for one IMChatActivity and acts directly on that activity's fields. The
 * login action string equals ChatUtil.ACTION_LOGIN, and the block action is the one sent by
 * ChatUtil.removeConversation.
 */
package com.fentetix.android.fentetix.im.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentetix.android.fentetix.im.service.IMChatService;

/**
 * 聊天界面的广播：新消息重新加载记录；聊天登录成功后绑定聊天服务；对方被屏蔽时关闭
 */
class IMChatReceiver extends BroadcastReceiver {
	final IMChatActivity activity;

	IMChatReceiver(IMChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("immessage.newmessage.chat".equals(action)) {
			// Loads the messages before postRefresh so that the redraw includes the new message.
			activity.chatLayout.loadMessages(activity.userId, activity.chatId);
			activity.chatLayout.postRefresh();
		} else if ("com.yuanlaiphone.im.login".equals(action)) {
			// The bound flag stops repeated login broadcasts from binding the service twice; if
			// bindService returns false the flag stays false, so a later login broadcast tries
			// again.
			if (!activity.bound) {
				Intent it = new Intent(activity, IMChatService.class);
				it.putExtra("chatId", activity.chatId);
				activity.bound = activity.bindService(it, activity.serviceConnection, Context.BIND_AUTO_CREATE);
			}
		} else if (ChatUtil.ACTION_BLOCK_USER.equals(action)) {
			activity.finish();
		}
	}
}
