/*
 * Smack packet listener that hands each packet it receives to IMChatService.dealWithMessage.
 */
package com.fentetix.android.fentetix.im.service;

import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.util.Logger;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class ChatPacketListener implements PacketListener {
    final IMChatService chatService;

    ChatPacketListener(IMChatService imChatService) {
        chatService = imChatService;
    }

    @Override
    public void processPacket(Packet packet) {
        Logger.logDebug("---processPacket----");
        ImLogger.log("IMChatService2", "addPacketListener>>>processPacket");
        // The cast relies on ConnectTask registering this listener with the service's chat-type
        // message filter.
        chatService.dealWithMessage((Message) packet);
    }
}
