/*
 * Handles the chat screen's back button. It hides the keyboard, then either just finishes the chat
 * activity or, when the launching intent carried visible=false, first reopens HomeActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and then finishes.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Intent;
import android.view.View;

import com.fentetix.android.fentetix.activity.HomeActivity;
import com.fentetix.android.fentetix.im.utils.IMChatActivity;
import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * @Title: 点击按钮返回
 */
class ChatBackClickListener implements View.OnClickListener {

    final ChatLayout chatLayout;
    ChatBackClickListener(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    @Override
    public void onClick(View view) {
        DeviceUtil.hideSoftInput(chatLayout.chatContext, chatLayout.inputEditText);
        IMChatActivity activity = (IMChatActivity) chatLayout.chatContext;
        // A missing "visible" extra defaults to true, so only an explicit false routes through
        // HomeActivity.
        boolean from_notify = activity.getIntent().getBooleanExtra("visible", Boolean.TRUE);
        if (from_notify) {
            activity.finish();
        } else {
            Intent intent = new Intent(chatLayout.chatContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
