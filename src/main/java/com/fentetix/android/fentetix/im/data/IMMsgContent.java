/*
 * Parses and rebuilds the JSON body of a chat message. The String constructor reads the fields
 * under body plus an optional user_info object, and toString writes them back in the same shape
 * for storage. Text that isn't valid JSON, or has no body object, is kept whole as content and
 * leaves type at 0, so plain text becomes an ordinary text message.
 */
package com.fentetix.android.fentetix.im.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息体，即 ProtocolUtils.buildMsgBody 组装的 JSON：
 * {"body":{"type", "content", "longitude", "latitude", "reserve", "user_info":{...}}}。
 * 类型 0 文字，3 配对，20 被屏蔽（reserve 为对方 id），50、51 官方消息。
 */
public class IMMsgContent implements Serializable {
	private int type;
	private String content;
	private String longitude;
	private String latitude;
	private String reserve;
	private String time;
	private IMUserInfo userInfo;

	public IMMsgContent() {
	}

	/**
	 * 解析消息体；不是 JSON 时整段作为文字
	 */
	public IMMsgContent(String json) {
		try {
			// getJSONObject throws when body is missing or isn't an object, which lands in the
			// same catch as malformed text.
			JSONObject body = new JSONObject(json).getJSONObject("body");
			type = body.optInt("type");
			content = body.optString("content", null);
			longitude = body.optString("longitude", null);
			latitude = body.optString("latitude", null);
			reserve = body.optString("reserve", null);
			time = body.optString("time", null);
			JSONObject user = body.optJSONObject("user_info");
			if (user != null) {
				userInfo = new IMUserInfo();
				userInfo.setUserId(user.optString("user_id", null));
				userInfo.setNickname(user.optString("nickname", null));
				userInfo.setAvatar(user.optString("headUrl", null));
				// A missing gender reads as 0.
				userInfo.setGender(user.optInt("gender"));
			}
		} catch (JSONException e) {
			content = json;
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * For type 20 messages, reserve holds the other user's id.
	 */
	public String getContactId() {
		return reserve;
	}

	public IMUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(IMUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * 同 buildMsgBody 的格式，存库时用
	 */
	@Override
	public String toString() {
		JSONObject body = new JSONObject();
		try {
			// type and gender are written as strings; optInt accepts numeric strings when reading,
			// so a rebuilt body parses back to the same numbers.
			body.put("type", String.valueOf(type));
			// putOpt skips null values, so absent fields stay absent instead of being written as
			// JSON null.
			body.putOpt("content", content);
			body.putOpt("longitude", longitude);
			body.putOpt("latitude", latitude);
			body.putOpt("reserve", reserve);
			body.putOpt("time", time);
			if (userInfo != null) {
				JSONObject user = new JSONObject();
				user.putOpt("user_id", userInfo.getUserId());
				user.putOpt("nickname", userInfo.getNickName());
				user.putOpt("headUrl", userInfo.getHeadUrl());
				user.put("gender", String.valueOf(userInfo.getGender()));
				body.put("user_info", user);
			}
			return new JSONObject().put("body", body).toString();
		} catch (JSONException e) {
			// If JSONObject throws, an empty string is returned instead of partial JSON.
			return "";
		}
	}
}
