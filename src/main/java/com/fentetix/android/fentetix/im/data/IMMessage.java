/*
 * Serializable holder for one chat message: its id, type, send state, time flag, friend status,
 * sender and parsed body. The field defaults make a new message type 0, already sent, with its
 * time shown, until the setters change them.
 */
package com.fentetix.android.fentetix.im.data;

import java.io.Serializable;

/**
 * 一条聊天消息。msgType：0 自己发的，1 对方发的，101 屏蔽提示，500 官方消息；
 * sendState：0 已发送，1 发送失败，2 发送中；showTime：1 显示时间。
 */
public class IMMessage implements Serializable {
	private long messageId;
	private int msgType = 0;
	private int sendState = 0;
	private int showTime = 1;
	private int friendStatus;
	private long msgTime;
	private String from;
	private String userId;
	/**
	 * IMMsgContent and its IMUserInfo are also Serializable, so serializing a message includes its
	 * body and sender.
	 */
	private IMMsgContent content;

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendStatus(int sendState) {
		this.sendState = sendState;
	}

	public int getShowTime() {
		return showTime;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	public int getFriendStatus() {
		return friendStatus;
	}

	public void setFriendStatus(int friendStatus) {
		this.friendStatus = friendStatus;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public IMMsgContent getContent() {
		return content;
	}

	public void setContent(IMMsgContent content) {
		this.content = content;
	}
}
