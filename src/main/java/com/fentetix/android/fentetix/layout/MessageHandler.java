/*
 * Handler for the message layout: a message whose what is 1 makes the layout fetch its like list,
 * and other codes are ignored.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final MessageLayout messageLayout;
	
	MessageHandler(MessageLayout layout) {
		messageLayout = layout;
	}
	
	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			messageLayout.getLikeList();
			break;
		default:
			break;
		}
	}
	
}
