/*
 * Dialog listener that deletes the one conversation with the captured item's chat id. The menu
 * listener creates it only when that item still has unread messages.
 */
package com.fentetix.android.fentetix.layout;

import android.content.DialogInterface;

import com.fentetix.android.fentetix.data.MessageItem;

class DeleteMessageListener implements android.content.DialogInterface.OnClickListener {

	private final MessageItem item;
	final MessageMenuListener menuListener;
	
	DeleteMessageListener(MessageMenuListener listener, MessageItem messageItem) {
		menuListener = listener;
		item = messageItem;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		menuListener.longClickListener.messageLayout.deleteMessage(item.getChatId());
	}
	
}
