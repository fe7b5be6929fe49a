/*
 * Acts on the item chosen in the message dialog: index 0 copies the message text to the clipboard
 * and index 1 deletes the message; any other index does nothing.
 */
package com.fentetix.android.fentetix.im.chat;

import android.content.DialogInterface;
import android.os.Message;

import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.view.AppUtils;

class DialogItemClickListener implements DialogInterface.OnClickListener {
 final ChatTextClickListener listener;
	private final IMMessage message;
	private final int position;

	DialogItemClickListener(ChatTextClickListener listener, IMMessage message, int position) {
		this.listener = listener;
		this.message = message;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		  switch (which) { // context menu
		  case 0: // copy
			  AppUtils.copyToClipboard(message.getContent().getContent(), listener.adapter.context);
		    break;
		  case 1: // delete
			// The stored message is deleted first. Then the handler, if set, gets what 2 with the
			// row position in arg1, and finally ChatUtil.notifyMessageChanged runs.
			MessageDao.deleteMessage(listener.adapter.userId, message.getMessageId());
			if(listener.adapter.handler!=null){
				Message msg = listener.adapter.handler.obtainMessage();
				msg.what = 2;
				msg.arg1 = position;
				msg.sendToTarget();
			}
			ChatUtil.notifyMessageChanged(listener.adapter.context);
			break;
		  }
	}
}
