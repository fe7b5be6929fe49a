/*
 * Runnable that initChat starts on a new thread to fetch the XMPP connection and register the
 * service's chat packet listener, with its chat filter, and its file transfer listener on it.
 */
package com.fentetix.android.fentetix.im.service;

import com.fentetix.android.fentetix.im.utils.ConnectionManager;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.util.Logger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;

class ConnectTask implements Runnable {
    final IMChatService chatService;

    ConnectTask(IMChatService imChatService) {
        chatService = imChatService;
    }

    @Override
    public void run() {
        try {
            XMPPConnection conn = ConnectionManager.getConnection(chatService.context);
            // A null connection skips registration; nothing here retries, so the next service
            // start or bind must run this task again.
            if (conn != null) {
                conn.addPacketListener(chatService.packetListener, chatService.chatFilter);
                // one file transfer listener a connection, however often the service starts
                if (conn != chatService.transferConnection) {
                    chatService.transferConnection = conn;
                    new FileTransferManager(conn).addFileTransferListener(chatService.fileTransferListener);
                }
                ImLogger.log("IMChatService2", "ConnectionUtils.getConnection");
            }
        }

        catch (Exception e) {
            // Any failure is only logged, leaving the listeners unregistered for this run.
            Logger.logTag("IMChatService", "Exception:" + e.toString());
            ImLogger.log("IMChatService2", "initChat: Exception:" + e.toString());
            e.printStackTrace();
        }
    }
}
