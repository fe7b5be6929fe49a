/*
 * Sends ZA100011 to relation and wraps the reply body in a UserProfile as the result data.
 */
package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.data.UserProfile;

import org.json.JSONObject;

/**
 * 用户资料查询：data 为用户资料
 */
public class SearchRequest extends BaseOperate {

	public SearchRequest() {
		code = "ZA100011";
		name = "relation";
	}

	@Override
	public void handleResponse(JSONObject body) {
		result.setResultCode(1);
		result.setData(new UserProfile(body));
	}
}
