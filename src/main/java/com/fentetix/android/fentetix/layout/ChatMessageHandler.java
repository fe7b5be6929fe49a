/*
 * Message handler that drives the chat list in ChatLayout. Each what code picks a refresh path
 * that reloads or updates chatLayout.messageList, pushes it into chatAdapter and repositions
 * messageListView. Code 4 completes work started elsewhere: ChatRefreshListener sends it after
 * loading older messages.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Handler;
import android.os.Message;

import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.util.Logger;

/**
 * @Title: 聊天信息回调
 */
class ChatMessageHandler extends Handler {

    final ChatLayout chatLayout;

    ChatMessageHandler(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Full refresh. It scrolls to the last item only when the list holds at least two
            // messages; for example, size 5 selects index 4. ChatUtil listeners are notified only
            // when an adapter exists.
            case 0:
                if (chatLayout.messageList != null) {
                    Logger.logDebug("refresh msg list!!!------mMessageList.size() = " + chatLayout.messageList.size());
                }
                chatLayout.initFirstShowView();
                if (chatLayout.chatAdapter != null) {
                    chatLayout.chatAdapter.setMessages(chatLayout.messageList);
                    chatLayout.chatAdapter.notifyDataSetChanged();
                    if (chatLayout.messageList.size() - 1 > 0) {
                        chatLayout.messageListView.setSelection(chatLayout.messageList.size() - 1);
                        chatLayout.messageListView.smoothScrollToPosition(chatLayout.messageList.size());
                    }
                    ChatUtil.notifyMessageChanged(chatLayout.chatContext);
                }
                break;
            case 1:
                chatLayout.initFirstShowView();
                int position = msg.arg1;
                chatLayout.chatAdapter.setMessages(chatLayout.messageList);
                chatLayout.chatAdapter.notifyDataSetChanged();
                // arg1 is the target index; 0 or a negative value leaves the scroll position
                // alone.
                if (position > 0) {
                    chatLayout.messageListView.setSelection(position);
                }
                break;
            // Reloads messageCount - 1 messages into the list, then scrolls to arg1; for example,
            // messageCount 21 reloads 20.
            case 2:
                //重新加载并滚动到指定位置
                chatLayout.loadMessages(chatLayout.currentUserId, chatLayout.chatUserId,
                        chatLayout.messageCount - 1);
                chatLayout.chatAdapter.setMessages(chatLayout.messageList);
                chatLayout.chatAdapter.notifyDataSetChanged();
                chatLayout.messageListView.setSelection(msg.arg1);
                break;
            case 3:
                //直接更新消息
                IMMessage message_incoming = (IMMessage) msg.obj;
                // Appends the incoming IMMessage carried in obj, then asks the layout to refresh
                // through postRefresh.
                chatLayout.setMsgList(message_incoming);
                chatLayout.postRefresh();
                break;
            case 4:
                // Ends the list view's load-more state and jumps to the top, matching the
                // selection ChatRefreshListener already made.
                chatLayout.messageListView.onLoadMoreComplete();
                chatLayout.messageListView.setSelection(0);
                break;
            //从数据库中取
            case 5:
                Logger.logDebug("refresh msg list from db!!!!");
                chatLayout.loadMessages(chatLayout.currentUserId, chatLayout.chatUserId,
                        chatLayout.messageCount - 1);
                // Unlike code 2, this path does not push the list into the adapter; it only
                // reloads and selects the last index.
                chatLayout.messageListView.setSelection(chatLayout.messageList.size() - 1);
                break;
            default:
                break;
        }
    }

}
