/*
 * Carries out the long-press menu choice: entry 0 deletes the pressed conversation and entry 1
 * clears all messages. When unread messages would be lost, a confirmation dialog is shown and its
 * listener performs the action. Otherwise the action runs at once.
 */
package com.fentetix.android.fentetix.layout;

import android.content.DialogInterface;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.data.MessageItem;
import com.fentetix.android.fentetix.ui.AlertDialogHelper;

class MessageMenuListener implements DialogInterface.OnClickListener {

	private final MessageItem item;
	final MessageItemLongClickListener longClickListener;
	
	MessageMenuListener(MessageItemLongClickListener listener, MessageItem messageItem) {
		longClickListener = listener;
		item = messageItem;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
		case 0:
			// Only the pressed item's own unread count decides here; for example, 3 unread asks
			// first, while 0 deletes directly.
			if (item.getUnreadMsgCount() > 0) {
				AlertDialogHelper.showAlert(longClickListener.messageLayout.context, 
						R.string.delete_tip, new DeleteMessageListener(this, item));
			} else {
				longClickListener.messageLayout.deleteMessage(item.getChatId());
			}
			break;
		case 1:
			// Clearing checks the layout's total unread count instead of the item's count.
			if (longClickListener.messageLayout.getUnreadMsgCount() > 0) {
				AlertDialogHelper.showAlert(longClickListener.messageLayout.context, 
						R.string.delete_tip,
						new ClearAllMessagesListener(this)
					);
			} else {
				longClickListener.messageLayout.clearMessages();
			}
			break;

		default:
			break;
		}
	}
	
}
