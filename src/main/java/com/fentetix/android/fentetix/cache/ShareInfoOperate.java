/*
 * Handles the reply to operation "ZA100030" by collecting the realName of each entry in the body's
 * members array into a list of HobbyData whose type is null. The list is attached as data in both
 * outcomes: code 1 when it holds at least one entry, otherwise -1.
 */
package com.fentetix.android.fentetix.cache;

import java.util.ArrayList;

import com.fentetix.android.fentetix.data.HobbyData;
import com.fentetix.android.fentetix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareInfoOperate extends BaseOperate {
	String tag = "OperateShareInfo";

	public ShareInfoOperate() {
		code = "ZA100030";
		name = "shareinfo";
	}

	@Override
	public void handleResponse(JSONObject body) {
		ArrayList<HobbyData> list = new ArrayList<HobbyData>();
		Logger.logTag(tag, "body：" + body.toString());
		if (body.has("members")) {
			// optJSONArray gives null when members is not an array, and the next line guards
			// against that.
			JSONArray jsonArry = body.optJSONArray("members");
			if (jsonArry != null && jsonArry.length() > 0) {
				for (int i = 0; i < jsonArry.length(); i++) {
					HobbyData hd = new HobbyData();
					try {
						// A member object that has no realName is still added to the list.
						hd.setName(jsonArry.getJSONObject(i).optString(
								"realName"));
						hd.setType(null);
						list.add(hd);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
		}
		// For example, three members of which one is not an object give two entries and code 1; a
		// missing members key gives an empty, non-null list and code -1.
		if (list.size() > 0) {
			result.setResultCode(1);
			result.setData(list);
		} else {
			result.setResultCode(-1);
			result.setData(list);
		}
	}
}
