/*
 * Forwards chat send results to ChatLayout.handleSendResult.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 聊天任务回调处理器
 */
class ChatResultHandler extends BaseTaskLayout.TaskCallbackHandler {
    final ChatLayout chatLayout;

    ChatResultHandler(ChatLayout chatLayout, BaseTaskLayout baseTaskLayout) {
        baseTaskLayout.super();
        this.chatLayout = chatLayout;
    }

    @Override
    public void onResult(TaskResult taskResult) {
        // Unlike the other handlers here, super.onResult is not called, and every result code goes
        // straight to ChatLayout.
        chatLayout.handleSendResult(taskResult);
    }
}
