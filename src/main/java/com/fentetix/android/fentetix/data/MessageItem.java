/*
 * Carries one conversation row through a Parcel. writeToParcel writes the strings and ints in
 * field order, and the package-private Parcel constructor reads them back in that same order
 * through the main constructor. Changing the order on only one side would shift every later value
 * for each item that passes through a parcel.
 */
package com.fentetix.android.fentetix.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会话列表的一行：聊天对象、最后一条消息（类型、时间、文字）与未读数。
 * 写入顺序与 MessageItem(Parcel) 读出顺序一致。
 */
public class MessageItem implements Parcelable {
	private String chatId;
	private String nickname;
	private String headUrl;
	private String gender;
	private int type;
	private String time;
	private String content;
	private int unreadMsgCount;

	public MessageItem(String chatId, String nickname, String headUrl, String gender, int type, String time,
			String content, int unreadMsgCount) {
		this.chatId = chatId;
		this.nickname = nickname;
		this.headUrl = headUrl;
		this.gender = gender;
		this.type = type;
		this.time = time;
		this.content = content;
		this.unreadMsgCount = unreadMsgCount;
	}

	MessageItem(Parcel source) {
		// Java evaluates arguments left to right, so the reads follow the write order: four
		// strings, an int, two strings, then an int.
		this(source.readString(), source.readString(), source.readString(), source.readString(),
				source.readInt(), source.readString(), source.readString(), source.readInt());
	}

	public String getChatId() {
		return chatId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getGender() {
		return gender;
	}

	public int getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Must stay in step with MessageItem(Parcel): a String for every readString and an int for
	 * every readInt.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(chatId);
		dest.writeString(nickname);
		dest.writeString(headUrl);
		dest.writeString(gender);
		dest.writeInt(type);
		dest.writeString(time);
		dest.writeString(content);
		dest.writeInt(unreadMsgCount);
	}

	public static final Creator CREATOR = new MessageItemCreator();
}
