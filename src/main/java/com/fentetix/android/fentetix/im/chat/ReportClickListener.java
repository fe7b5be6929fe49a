/*
 * Opens a push message's activity URL when the report layout is tapped; the adapter shows this
 * layout and attaches the listener only when that URL is non-empty.
 */
package com.fentetix.android.fentetix.im.chat;

import android.view.View;

import com.fentetix.android.fentetix.im.data.MessageContent;

class ReportClickListener implements View.OnClickListener {
	final ChatMsgViewAdapter adapter;
    private final MessageContent content;
	
	ReportClickListener(ChatMsgViewAdapter adapter,MessageContent content) {
		this.adapter = adapter;
		this.content=content;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openActivityUrl(content.getActivityUrl());
	}
}
