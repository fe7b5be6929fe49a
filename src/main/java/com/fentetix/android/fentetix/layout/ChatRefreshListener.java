/*
 * Loads older chat history from the local store when the list asks for more. It records the
 * current list size in messageCount, reloads that many plus 20 and selects the top row. It then
 * posts what=4 to chatLayout.handler, the code ChatMessageHandler treats as load-more complete.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Message;

import com.fentetix.android.fentetix.view.MyListView;

/**
 * @Title: 加载更多聊天记录 数据库
 */
class ChatRefreshListener implements MyListView.OnLoadMoreListener {

    final ChatLayout chatLayout;

    ChatRefreshListener(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    @Override
    public void onLoadMore() {
        if (chatLayout.messageList != null) {
            //load more msgs from local db
            chatLayout.messageCount = chatLayout.messageList.size();
            // For example, 30 messages on screen request 50.
            chatLayout.loadMessages(chatLayout.currentUserId, chatLayout.chatUserId,
                    chatLayout.messageCount + 20);
            chatLayout.messageListView.setSelection(0);
            Message msg = chatLayout.handler.obtainMessage();
            msg.what = 4;
            msg.sendToTarget();
        }
    }

}
