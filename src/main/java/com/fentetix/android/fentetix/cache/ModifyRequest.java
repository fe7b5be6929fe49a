/*
 * Sends ZA100002 to bindmobilepwd; a missing userId in the reply gives an empty string as data.
 */
package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

/**
 * 手机号注册：data 为新用户 id
 */
public class ModifyRequest extends BaseOperate {

	public ModifyRequest() {
		code = "ZA100002";
		name = "bindmobilepwd";
	}

	@Override
	public void handleResponse(JSONObject body) {
		result.setResultCode(1);
		result.setData(body.optString("userId"));
	}
}
