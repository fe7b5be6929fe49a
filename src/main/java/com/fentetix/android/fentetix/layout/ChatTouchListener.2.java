package com.fentetix.android.fentetix.layout;

import android.view.MotionEvent;
import android.view.View;

import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * @Title: 隐藏软键盘
 */
class ChatTouchListener implements View.OnTouchListener {

    final ChatLayout chatLayout;

    ChatTouchListener(ChatLayout chatLayout1) {
        chatLayout = chatLayout1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        DeviceUtil.hideSoftInput(chatLayout.chatContext, view);
        // Returning false lets the touch continue to normal handling after the keyboard is hidden.
        return false;
    }
}
