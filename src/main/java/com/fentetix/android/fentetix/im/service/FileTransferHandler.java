/*
 * Smack file transfer listener that logs each incoming request's MIME type and passes the request
 * to IMChatService.receiveFile.
 */
package com.fentetix.android.fentetix.im.service;

import com.fentetix.android.fentetix.util.Logger;

import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

class FileTransferHandler implements FileTransferListener {
    final IMChatService chatService;

    FileTransferHandler(IMChatService imChatService) {
        chatService = imChatService;
    }

    @Override
    public void fileTransferRequest(FileTransferRequest request) {
        Logger.logTag("IMChatService", "mine-type = " + request.getMimeType());
        // receiveFile accepts every request; there is no filtering by type here.
        chatService.receiveFile(request);
    }
}
