/*
 * Sends ZA100006 to recommend and builds a RecommendData for each object in members. The remaining
 * total is returned as text in message.
 */
package com.fentetix.android.fentetix.cache;

import java.util.ArrayList;

import com.fentetix.android.fentetix.data.RecommendData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按位置取推荐列表：message 为剩余推荐总数，data 为推荐用户
 */
public class LocationRequest extends BaseOperate {

	public LocationRequest() {
		code = "ZA100006";
		name = "recommend";
	}

	@Override
	public void handleResponse(JSONObject body) {
		ArrayList<RecommendData> list = new ArrayList<RecommendData>();
		JSONArray members = body.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			JSONObject member = members.optJSONObject(i);
			// Entries that aren't JSON objects are skipped, and a missing members array gives an
			// empty list.
			if (member != null) {
				list.add(new RecommendData(member));
			}
		}
		result.setResultCode(1);
		// total falls back to the list size; for example, three members and no total give "3".
		result.setMessage(String.valueOf(body.optInt("total", list.size())));
		result.setData(list);
	}
}
