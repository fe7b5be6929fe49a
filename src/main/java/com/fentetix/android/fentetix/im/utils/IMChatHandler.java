/*
 * Handler tied to one IMChatActivity: message 1 reloads the chat history for the activity's chatId
 * and userId, and message 0 only redraws the list.
 */
package com.fentetix.android.fentetix.im.utils;

import android.os.Handler;
import android.os.Message;

import com.fentetix.android.fentetix.app.RequestCodes;

/**
 * 聊天界面：what 1 从数据库加载聊天记录，what 0 刷新列表
 */
class IMChatHandler extends Handler {
	final IMChatActivity activity;

	IMChatHandler(IMChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops messages while chatLayout is null, so a late message cannot touch a missing view.
		if (activity.chatLayout == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			activity.new ChatLoadTask(activity, null, null, RequestCodes.codeTwentyOne).loadChat(
					activity.chatLayout, activity.chatId, activity.userId);
			break;
		case 0:
			activity.chatLayout.postRefresh();
			break;
		}
	}
}
