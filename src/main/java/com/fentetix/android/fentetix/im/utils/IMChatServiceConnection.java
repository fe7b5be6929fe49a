/*
 * Links IMChatActivity to the chat service through the IMMessageTransfer AIDL interface and keeps
 * the proxy in the activity's messageTransfer field while the connection lasts.
 */
package com.fentetix.android.fentetix.im.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.fentetix.android.fentetix.im.service.IMMessageTransfer;

/**
 * 与聊天服务的连接：连上后告诉服务当前聊天对象，且聊天界面在前台
 */
class IMChatServiceConnection implements ServiceConnection {
	final IMChatActivity activity;

	IMChatServiceConnection(IMChatActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.messageTransfer = IMMessageTransfer.Stub.asInterface(service);
		try {
			// setChatId runs before setActive. A RemoteException from either call is only printed,
			// and the proxy stays stored.
			activity.messageTransfer.setChatId(activity.chatId);
			activity.messageTransfer.setActive(true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		// Called when the connection to the service is lost; the field becomes null, so code that
		// uses messageTransfer has to check for null.
		activity.messageTransfer = null;
	}
}
