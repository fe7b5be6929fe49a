/*
 * Opens a BlockAndImpeachPopup for the sender of a blacklist notice row; the adapter attaches one
 * instance per such row, bound to that row's message.
 */
package com.fentetix.android.fentetix.im.chat;

import android.view.View;

import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.popup.BlockAndImpeachPopup;

class BlockClickListener implements View.OnClickListener {
	final ChatMsgViewAdapter adapter;
    private final IMMessage message;
	
	BlockClickListener(ChatMsgViewAdapter adapter,IMMessage message) {
		this.adapter = adapter;
		this.message=message;
	}
	
	@Override
	public void onClick(View v) {
		
		// The popup is anchored on the tapped view and gets the sender's user id and nickname from
		// the message.
		BlockAndImpeachPopup popup = new BlockAndImpeachPopup(
				adapter.context, 
				v, 
				2, 
				message.getContent().getUserInfo().getUserId(), 
				message.getContent().getUserInfo().getNickName()
				);
		popup.showPopup();
	}

}
