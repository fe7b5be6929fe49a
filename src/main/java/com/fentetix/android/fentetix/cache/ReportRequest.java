package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

/**
 * 喜欢或否定：配成对时 message 为配对时间，否则为 null
 */
public class ReportRequest extends BaseOperate {

	public ReportRequest() {
		code = "ZA100005";
		name = "nopeorlike";
	}

	@Override
	public void handleResponse(JSONObject body) {
		result.setResultCode(1);
		// Uses has(), so an absent matchTime gives null, which means the two users were not
		// paired.
		result.setMessage(body.has("matchTime") ? body.optString("matchTime") : null);
	}
}
