/*
 * Parses the text of a type 51 official message into a title, time, body, image URL and activity
 * URL, and getText picks the line a list shows. getLastMessage is a separate helper: it asks
 * MessageDao, for the logged-in BaseApplication.userId, for one message from the chat that
 * ChatUtil reports as current.
 */
package com.fentetix.android.fentetix.im.data;

import android.content.Context;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.ChatUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方活动消息（类型 51）的内容，JSON：{"title", "time", "body", "imageUrl", "activityUrl"}；
 * 不是 JSON 时整段作为正文。
 */
public class MessageContent {
	private String title;
	private String time;
	private String body;
	private String imageUrl;
	private String activityUrl;

	public MessageContent(String text) {
		try {
			JSONObject json = new JSONObject(text);
			title = json.optString("title", null);
			time = json.optString("time", null);
			body = json.optString("body", null);
			imageUrl = json.optString("imageUrl", null);
			activityUrl = json.optString("activityUrl", null);
		} catch (JSONException e) {
			// On invalid JSON only body is set and title stays null, so getText returns the raw
			// text.
			body = text;
		}
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getBody() {
		return body;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	/**
	 * 列表中显示的摘要：有标题显示标题，否则显示正文
	 */
	public String getText() {
		return title != null ? title : body;
	}

	/**
	 * 当前打开的聊天中最新的一条消息，没有时为 null
	 */
	public static IMMessage getLastMessage(Context context) {
		List<IMMessage> last = MessageDao.getInstance(context, BaseApplication.userId)
				.getMessages(BaseApplication.userId, ChatUtil.getCurrentChatId(context), 1);
		// An empty list means the chat has no messages, and null is returned.
		return last.isEmpty() ? null : last.get(0);
	}
}
