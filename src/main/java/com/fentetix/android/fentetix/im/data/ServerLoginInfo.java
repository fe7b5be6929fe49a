/*
 * Reads the chat server ip and port from a JSON body; a missing ip stays null and a missing or
 * non-numeric port becomes 0.
 */
package com.fentetix.android.fentetix.im.data;

import org.json.JSONObject;

/**
 * 聊天服务器地址
 */
public class ServerLoginInfo {
	private String ip;
	private int port;

	public ServerLoginInfo(JSONObject body) {
		ip = body.optString("ip", null);
		port = body.optInt("port");
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
}
