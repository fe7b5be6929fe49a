package com.fentetix.android.fentetix.im.service;

import android.content.Intent;

import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.util.Logger;

import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

/**
 * Polls one incoming Smack file transfer until it is done, fails, or has written the size
 * announced in the request. On completion it broadcasts the file's message, the service's current
 * message when the task was made, to the chat screen.
 */
class FileReceiveTask implements Runnable {
	private final FileTransferRequest request;
	private final IncomingFileTransfer transfer;
	private final IMMessage message;
	
	final IMChatService chatService;
	
	FileReceiveTask(IMChatService chatService, IncomingFileTransfer incomingFileTransfer, FileTransferRequest fileTransferRequest) {
		this.chatService = chatService;
		this.transfer = incomingFileTransfer;
		this.request = fileTransferRequest;
		// Taken now: a chat message that comes in during the transfer replaces the service's.
		this.message = chatService.currentMessage;
	}

	public void run() {
		// Status is read again on every pass, after a short pause: Smack's status field is not
		// volatile, and a loop with no pause could keep reading a stale value and never see the
		// transfer end.
		while (true) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
			// A completed transfer is also done, so it is told apart before the other ends.
			if (transfer.isDone() && transfer.getStatus() != FileTransfer.Status.complete) {
				break;
			} else {
				if (transfer.getStatus() == FileTransfer.Status.error
						|| transfer.getStatus() == FileTransfer.Status.refused
						|| transfer.getStatus() == FileTransfer.Status.cancelled) {
					Logger.logTag("IMChatService", "file recieve error!!!"+transfer.getStatus());
					break;
				} else if (transfer.getStatus() == FileTransfer.Status.complete) {
					Logger.logTag("IMChatService", "file recieve complete!!!");
					Intent it = new Intent("immessage.newmessage.chat");
					it.putExtra("immessage.key", message);
					chatService.sendBroadcast(it);
					break;
				} else if (transfer.getStatus() == FileTransfer.Status.in_progress) {
					Logger.logTag("IMChatService", "file recieve in progress!!!");
					continue;
				} else if (transfer.getAmountWritten() >= request.getFileSize()) {
					Logger.logTag("IMChatService", "file recieve error   1   !!!"+transfer.getStatus());
					break;
				}
			}
		}
	}

}
