/*
 * Sends ZA100012 to likelist and builds a UserProfile for each object in members; the count goes
 * in message.
 */
package com.fentetix.android.fentetix.cache;

import java.util.ArrayList;

import com.fentetix.android.fentetix.data.UserProfile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点赞列表：message 为人数，data 为互相喜欢的用户
 */
public class VoteRequest extends BaseOperate {

	public VoteRequest() {
		code = "ZA100012";
		name = "likelist";
	}

	@Override
	public void handleResponse(JSONObject body) {
		ArrayList<UserProfile> list = new ArrayList<UserProfile>();
		JSONArray members = body.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			JSONObject member = members.optJSONObject(i);
			if (member != null) {
				list.add(new UserProfile(member));
			}
		}
		result.setResultCode(1);
		// The count is the size of the parsed list, so skipped non-object entries are not counted.
		result.setMessage(String.valueOf(list.size()));
		result.setData(list);
	}
}
