/*
 * Handles the result of storing a chat message. On result code 1 it refreshes the chat and reports
 * the change through ChatUtil. For official accounts it also schedules a second refresh one second
 * later through AutoReplyRefresher, so the automatic reply shows up.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Handler;

import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.MessageContent;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 聊天消息数据库插入回调处理器
 */
class ChatInsertListener extends BaseTaskLayout.TaskCallbackHandler {
    final ChatLayout chatLayout;

    ChatInsertListener(ChatLayout chatLayout, BaseTaskLayout baseTaskLayout) {
        // TaskCallbackHandler is an inner class of BaseTaskLayout, so its enclosing instance must
        // be supplied with this qualified super call.
        baseTaskLayout.super();
        this.chatLayout = chatLayout;
    }

    @Override
    public void onResult(TaskResult taskResult) {
        super.onResult(taskResult);
        if (taskResult.getResultCode() == 1) {
            Logger.logTag("ChatLayout", "msg insert db ok!!!");
            chatLayout.postRefresh();
            ChatUtil.notifyMessageChanged(chatLayout.context);

            // 官方帐号发消息后会收到一个自动回复，需要延迟处理聊天列表的刷新，以显示官方自动回复消息
            if (chatLayout.isOfficialAccount) {
                final IMMessage myMessage = MessageContent
                        .getLastMessage(chatLayout.context);

                // new Handler() binds to the calling thread's Looper. 1000 ms later the refresher
                // reloads the list with myMessage, which is captured now rather than at that time.
                new Handler().postDelayed(new AutoReplyRefresher(this, myMessage), 1000);
            }
        }
    }
}
