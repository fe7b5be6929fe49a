/*
 * Opens the block-and-report popup when its button is tapped. The popup is anchored to the chat's
 * blockArea and given the chat user id and title.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.popup.BlockAndImpeachPopup;

/**
 * 屏蔽举报按钮点击监听器
 */
class BlockImpeachClickListener implements View.OnClickListener {
    final ChatLayout chatLayout;

    BlockImpeachClickListener(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    @Override
    public void onClick(View view) {
        // The 2 is passed to the popup as given.
        BlockAndImpeachPopup blockAndImpeachPopup = new BlockAndImpeachPopup(
                chatLayout.context, chatLayout.blockArea, 2,
                chatLayout.chatUserId, chatLayout.chatTitle);
        blockAndImpeachPopup.showPopup();
    }
}
