/*
 * Switches the chat bar into text-input mode. It hides the clicked view and the voice button and
 * shows the text panel and modeButton. It collapses a visible bottom panel with bottomPanelShown
 * cleared to match, then opens the soft keyboard on the clicked view.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.util.DeviceUtil;

/**
 * @Title: 切换键盘组
 */
class ChatEmojiToggleListener implements View.OnClickListener {

    final ChatLayout chatLayout;
    ChatEmojiToggleListener(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        chatLayout.voiceRecordButton.setVisibility(View.GONE);
        chatLayout.textPanel.setVisibility(View.VISIBLE);
        chatLayout.modeButton.setVisibility(View.VISIBLE);
        if (chatLayout.bottomPanel.isShown()) {
            chatLayout.bottomPanel.setVisibility(View.GONE);
            chatLayout.bottomPanelShown = false;
        }
        DeviceUtil.showSoftInput(chatLayout.chatContext, view);
    }
}
