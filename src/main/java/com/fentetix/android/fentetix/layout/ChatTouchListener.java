/*
 * Hides the soft keyboard whenever the chat view is touched.
 */
package com.fentetix.android.fentetix.layout;

import android.view.MotionEvent;
import android.view.View;

import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * @Title: 隐藏软键盘
 */
class ChatTouchListener implements View.OnTouchListener{
	final ChatLayout layout;
	ChatTouchListener(ChatLayout cl){
		layout=cl;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DeviceUtil.hideSoftInput(layout.chatContext, v);
		// Returning false leaves the event unconsumed, so the touched view's own handling still
		// runs.
		return false;
	}
}
