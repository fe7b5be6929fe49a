/*
 * Handles taps on the failed-send icon: the icon's tag is the failed IMMessage, which is posted to
 * the adapter's handler as what 3. An untagged view or a null handler makes the tap do nothing.
 */
package com.fentetix.android.fentetix.im.chat;

import android.os.Message;
import android.view.View;

import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.util.Logger;

class HeadClickListener implements View.OnClickListener {
final ChatMsgViewAdapter adapter;

HeadClickListener(ChatMsgViewAdapter adapter) {
	this.adapter = adapter;
}
@Override
public void onClick(View v){
	Object tag=v.getTag();
	if(tag!=null){
		if(adapter.handler!=null){
			Message msg=adapter.handler.obtainMessage();
			msg.what=3;
			msg.obj=v.getTag();
			msg.sendToTarget();
			Logger.logTag("IMChatMsgViewAdapter", "headurl:"+((IMMessage)msg.obj).getContent().getUserInfo().getHeadUrl());
				}
			}
		}
	}
