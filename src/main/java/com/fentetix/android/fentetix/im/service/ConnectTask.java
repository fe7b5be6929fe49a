package com.fentetix.android.fentetix.im.service;

import com.fentetix.android.fentetix.im.utils.ConnectionManager;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.util.Logger;

import org.jivesoftware.smack.XMPPConnection;

class ConnectTask implements Runnable {
    final IMChatService chatService;

    ConnectTask(IMChatService imChatService) {
        chatService = imChatService;
    }

    @Override
    public void run() {
        try {
            XMPPConnection conn = ConnectionManager.getConnection(chatService.context);
            if (conn != null) {
                conn.addPacketListener(chatService.packetListener, chatService.chatFilter);
                ImLogger.log("IMChatService2", "ConnectionUtils.getConnection");
            }
        }

        catch (Exception e) {
            Logger.logTag("IMChatService", "Exception:" + e.toString());
            ImLogger.log("IMChatService2", "initChat: Exception:" + e.toString());
            e.printStackTrace();
        }
    }
}
