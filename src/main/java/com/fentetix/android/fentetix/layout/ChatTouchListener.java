package com.fentetix.android.fentetix.layout;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener{
	final ChatLayout layout;
	ChatTouchListener(ChatLayout cl){
		layout=cl;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the view's normal handling still runs.
		return false;
	}
}
