/*
 * Result handler for IMChatService's notification-clear task that ignores every result, so
 * outcomes of that task are never acted on.
 */
package com.fentetix.android.fentetix.im.service;

import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskResult;

class NoOpInsertResultListener implements ResultListener {
    final IMChatService chatService;

    NoOpInsertResultListener(IMChatService imChatService) {
        chatService = imChatService;
    }

    @Override
    public void onResult(TaskResult result) {}
}
