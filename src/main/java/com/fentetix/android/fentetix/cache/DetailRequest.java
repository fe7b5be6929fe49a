/*
 * Sends ZA100027 to profiletype and returns the body's texts array as a String array.
 */
package com.fentetix.android.fentetix.cache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户详细资料查询：data 为提示文字
 */
public class DetailRequest extends BaseOperate {

	public DetailRequest() {
		code = "ZA100027";
		name = "profiletype";
	}

	@Override
	public void handleResponse(JSONObject body) {
		JSONArray texts = body.optJSONArray("texts");
		// A missing texts array gives an empty array rather than null, so callers can loop over it
		// without checking.
		String[] data = new String[texts == null ? 0 : texts.length()];
		for (int i = 0; i < data.length; i++) {
			data[i] = texts.optString(i);
		}
		result.setResultCode(1);
		result.setData(data);
	}
}
