/*
 * Binder stub that IMChatService returns from onBind, letting a bound client record which chat is
 * open and whether it is shown; InsertResultListener reads both values.
 */
package com.fentetix.android.fentetix.im.service;

class ChatControlStub extends IMMessageTransfer.Stub {
    final IMChatService chatService;

    ChatControlStub(IMChatService imChatService) {
        chatService = imChatService;
    }

    @Override
    public void setChatId(String chatId) {
        chatService.chatId = chatId;
    }

    @Override
    public void setActive(boolean active) {
        chatService.chatVisible = active;
    }
}
