/*
 * Handles taps on a message bubble: the position tag picks the message from the adapter's list,
 * and a dialog of R.array.immsghandle items passes that message and its position to
 * DialogItemClickListener.
 */
package com.fentetix.android.fentetix.im.chat;

import android.app.AlertDialog;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.util.Logger;

class ChatTextClickListener implements View.OnClickListener {
final ChatMsgViewAdapter adapter;

ChatTextClickListener(ChatMsgViewAdapter adapter) {
	this.adapter = adapter;
}
@Override
public void onClick(View v) {
	int position = (Integer) v.getTag();
	IMMessage msg =(IMMessage) adapter.messages.get(position);
	Logger.logDebug("---mChatTextViewClick----");
	if (msg != null) {
	AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
	builder.setItems(R.array.immsghandle, new DialogItemClickListener(this, msg, position));
	builder.show();
	}
}
}
