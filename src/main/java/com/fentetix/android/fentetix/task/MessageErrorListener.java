/*
 * A Smack message listener attached to each chat that SendImMsgTask creates. It ignores messages
 * without an error and logs the error code and type under the task's tag field.
 */
package com.fentetix.android.fentetix.task;

import com.fentetix.android.fentetix.util.Logger;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

class MessageErrorListener implements MessageListener {

	final SendImMsgTask task;  

	MessageErrorListener(SendImMsgTask task) {

		this.task = task;
	}

	@Override
	public void processMessage(Chat chat, Message msg) {

		msg.getError();
		// 只记录错误消息
		if (msg.getError() == null) {
			return;
		}
		Logger.logTag(task.tag, msg.getError().getCode() + "");
		Logger.logTag(task.tag, msg.getError().getType() + "");
		
	}
}
