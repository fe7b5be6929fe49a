/*
 * Pre-execute check used by IMChatService for its notification-clear task; it always allows the
 * task to start and does nothing else.
 */
package com.fentetix.android.fentetix.im.service;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;

class NoOpInsertPreListener implements PreExecuteChecker {
    final IMChatService chatService;

    NoOpInsertPreListener(IMChatService imChatService) {
        chatService = imChatService;
    }

    @Override
    public boolean canStart(BaseApiTask task, Integer code) {

        return true;
    }
}
