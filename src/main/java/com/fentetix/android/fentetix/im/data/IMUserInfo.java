/*
 * Serializable sender details taken from a message body's user_info. IMMsgContent fills them with
 * setAvatar and setNickname and reads them back with getHeadUrl and getNickName.
 */
package com.fentetix.android.fentetix.im.data;

import java.io.Serializable;

/**
 * 消息发送者：id、昵称、头像地址、性别（1 男，2 女）
 */
public class IMUserInfo implements Serializable {
	private String userId;
	private String nickname;
	private String headUrl;
	/**
	 * 0 when the body had no gender.
	 */
	private int gender;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setAvatar(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
