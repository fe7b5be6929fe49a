/*
 * Runs after a delay to reload the chat list from a stored message and post a refresh, so that a
 * reply arriving after a send becomes visible.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 官方自动回复后刷新消息
 */
class AutoReplyRefresher implements Runnable {
    final ChatInsertListener owner;
    private final IMMessage message;

    AutoReplyRefresher(ChatInsertListener owner, IMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.logTag("ChatLayout", "官方自动回复你了，刷新下呗");
        owner.chatLayout.setMsgList(message);
        owner.chatLayout.postRefresh();
    }
}
