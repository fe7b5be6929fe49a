/*
 * Handles the reply to operation "ZA100017" by reading the isAvatar and dance1 fields. It always
 * reports code 1, puts isAvatar in the message and puts both values in a two-element array.
 */
package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

public class SwitchOperate extends BaseOperate {

	public SwitchOperate() {
		code = "ZA100017";
		name = "switch1";
	}

	@Override
	public void handleResponse(JSONObject body) {
		String isAvatar = body.optString("isAvatar");
		String dance = body.optString("dance1");
		result.setResultCode(1);
		result.setMessage(isAvatar);
		// Callers index this array: position 0 holds isAvatar and position 1 holds dance1.
		result.setData(new String[]{isAvatar,dance});
	}
}
