/*
 * Closes the text-input mode of the chat bar. It hides the clicked view and the text panel and
 * shows the voice record and mode switch buttons. It collapses the bottom panel if visible,
 * keeping bottomPanelShown in step, and hides the soft keyboard.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * @Title: 关闭键盘组
 */
class ChatEmojiCloseListener implements View.OnClickListener {

    final ChatLayout chatLayout;

    ChatEmojiCloseListener(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        chatLayout.voiceRecordButton.setVisibility(View.VISIBLE);
        chatLayout.modeSwitcherButton.setVisibility(View.VISIBLE);
        chatLayout.textPanel.setVisibility(View.GONE);
        if (chatLayout.bottomPanel.isShown()) {
            chatLayout.bottomPanel.setVisibility(View.GONE);
            chatLayout.bottomPanelShown = false;
        }
        DeviceUtil.hideSoftInput(chatLayout.chatContext, view);
    }
}
