/*
 * Opens a push message's activity URL when its image is tapped; the adapter attaches this only
 * when that URL is non-empty.
 */
package com.fentetix.android.fentetix.im.chat;

import android.view.View;

import com.fentetix.android.fentetix.im.data.MessageContent;

class ImageClickListener implements View.OnClickListener {
	final ChatMsgViewAdapter adapter;
    private final MessageContent content;
	
	ImageClickListener(ChatMsgViewAdapter adapter,MessageContent content) {
		this.adapter = adapter;
		this.content=content;
	}
	@Override
	public void onClick(View v) {
		adapter.openActivityUrl(content.getActivityUrl());
	}

}
