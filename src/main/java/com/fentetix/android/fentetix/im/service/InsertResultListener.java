/*
 * Result handler for the message insert task that decides how the user hears of a stored message.
 * On success it compares the open chat in IMChatService with the sender of the service's
 * lastMessage: a match while the chat is visible gets a broadcast to that chat, anything else gets
 * a notification built from the stored row plus a message-changed signal. A failed insert is only
 * logged.
 */
package com.fentetix.android.fentetix.im.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

import java.io.Serializable;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

class InsertResultListener implements ResultListener {
    final IMChatService chatService;

    InsertResultListener(IMChatService imChatService) {
        chatService = imChatService;
    }

    @Override
    public void onResult(TaskResult result) {

        Logger.logTag("IMChatService", "------------12-------------------" + "result");
        int code = result.getResultCode();

        ImLogger.log("IMChatService",
                "result.getCode(): " + result.getResultCode());

        // Code 1 is success; its data is read as a Long, which also serves as the Serializable
        // position extra.
        if (code == 1) {
            ImLogger.log("IMChatService", "mInsertMsgListener: " + "TaskResult.OK");
            if (chatService.chatVisible) {
                Logger.logTag("IMChatService", "not------notifity!!!!!" + chatService.chatId);
                // parseName keeps the part before '@', e.g. sender "1234@host/res" with chatId
                // "1234" gets the broadcast.
                if (StringUtils.parseName(chatService.lastMessage.getFrom()).equals(chatService.chatId)) {
                    Intent intent = new Intent("immessage.newmessage.chat");
                    intent.putExtra("chatId", chatService.chatId);
                    intent.putExtra("position", (Serializable) result.getData());
                    chatService.sendBroadcast(intent);
                } else {
                    // The stored message is read back by the task's message and the Long data,
                    // then shown as a notification.
                    IMMessage message =
                            chatService.messageStore.peekMessageById(result.getMessage(),
                                    ((Long) result.getData()));

                    ChatUtil.showMessageNotification(
                            chatService.context, message);
                    ChatUtil.notifyMessageChanged(chatService.context);
                }
            } else {
                // getRunningTasks(1) gives at most the top task; an empty list counts as not in
                // the foreground.
                List<ActivityManager.RunningTaskInfo> tasks =
                        ((ActivityManager) chatService.context
                                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
                String topActivity = tasks.isEmpty() ? null : tasks.get(0).topActivity.getPackageName();
                // Both branches peek the stored message, notify and signal a change; they differ
                // only in their log line.
                if (topActivity != null && topActivity.equals(chatService.context.getPackageName())) {
                    ImLogger.log("chat", " run in forground");
                    IMMessage message =
                            chatService.messageStore.peekMessageById(result.getMessage(),
                                    ((Long) result.getData()));

                    ChatUtil.showMessageNotification(
                            chatService.context, message);
                    ChatUtil.notifyMessageChanged(chatService.context);

                } else {
                    ImLogger.log("chat", "not run in forground");
                    IMMessage message =
                            chatService.messageStore.peekMessageById(result.getMessage(),
                                    ((Long) result.getData()));

                    ChatUtil.showMessageNotification(
                            chatService.context, message);
                    ChatUtil.notifyMessageChanged(chatService.context);
                }
            }
        }
        else {
            Logger.logDebug("insert fail!!!");
            ImLogger.log("IMChatService", "insert fail!!!");
        }

    }
}
