/*
 * Dialog listener that clears every message in the message layout, reached through the menu
 * listener's long-click listener; the which argument is not checked.
 */
package com.fentetix.android.fentetix.layout;

import android.content.DialogInterface;

class ClearAllMessagesListener implements android.content.DialogInterface.OnClickListener {

	final MessageMenuListener menuListener;
	
	ClearAllMessagesListener(MessageMenuListener listener) {
		menuListener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		menuListener.longClickListener.messageLayout.clearMessages();
	}
	
}
