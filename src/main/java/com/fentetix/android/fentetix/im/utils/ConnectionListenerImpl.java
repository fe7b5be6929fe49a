/*
 * Reacts to the XMPP connection closing, whether normally or on error, by logging the event and
 * resetting the shared connection in ConnectionManager; the three reconnection callbacks do
 * nothing.
 */
package com.fentetix.android.fentetix.im.utils;

import org.jivesoftware.smack.ConnectionListener;

/**
 * 连接断开时重置连接，由登录重试线程重新连接（Smack 自身的重连已关闭）
 */
class ConnectionListenerImpl implements ConnectionListener {

	public void connectionClosed() {
		ImLogger.log("ConnectionListener", "connectionClosed");
		ConnectionManager.resetConnection();
	}

	public void connectionClosedOnError(Exception e) {
		ImLogger.log("ConnectionListener", "connectionClosedOnError " + e);
		ConnectionManager.resetConnection();
	}

	public void reconnectingIn(int seconds) {
	}

	public void reconnectionSuccessful() {
	}

	public void reconnectionFailed(Exception e) {
	}
}
