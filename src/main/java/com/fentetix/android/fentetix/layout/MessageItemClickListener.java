/*
 * Opens a chat for the tapped row of the message list. It passes the current user id and the row's
 * chat id, nickname, head URL and gender, plus a tag for where the chat was opened from, and then
 * logs those fields.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;
import android.widget.AdapterView;

import com.fentetix.android.fentetix.data.MessageItem;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageLayout messageLayout;
	
	MessageItemClickListener(MessageLayout layout) {
		messageLayout = layout;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.logTag("MessageLayout", "item == " + position);
		String callingActivity = null;
		// With no current user id, the tap is only logged and nothing opens.
		if (messageLayout.currentUserId != null) {
			// position is used directly as an index into messages, so that list must hold the rows
			// in the order they are shown.
			MessageItem messageItem = messageLayout.messages.get(position);
			// Type 3 rows are tagged as opened from a match message; every other type is tagged as
			// opened from the message list.
			if (messageItem.getType() == 3) {
				callingActivity = "immessage.newchat.activity.from.match.message";
			} else {
				callingActivity = "immessage.newchat.activity.from.messagelist";
			}
			IntentUtils.startChatActivity(messageLayout.context,
					messageLayout.currentUserId,
					messageItem.getChatId(), 
					messageItem.getNickname(),
					messageItem.getHeadUrl(),
					Integer.valueOf(messageItem.getGender()).intValue(),
					callingActivity);
			
			Logger.logTag("MessageLayout", "getChatId = " + messageItem.getChatId());
			Logger.logTag("MessageLayout", "getNickname = " + messageItem.getNickname());
			Logger.logTag("MessageLayout", "getHeadUrl = " + messageItem.getHeadUrl());
			Logger.logTag("MessageLayout", "getGender = " + messageItem.getGender());
		}
		
	}
	
}
