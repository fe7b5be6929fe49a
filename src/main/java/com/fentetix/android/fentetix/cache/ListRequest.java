/*
 * Sends ZA100003 to recommendarea and wraps the body's reported value in a one-element int array.
 */
package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

/**
 * 上报省市：data[0] 为 1 时已上报
 */
public class ListRequest extends BaseOperate {

	public ListRequest() {
		code = "ZA100003";
		name = "recommendarea";
	}

	@Override
	public void handleResponse(JSONObject body) {
		result.setResultCode(1);
		// A missing reported value reads as 0, meaning not yet reported.
		result.setData(new int[] { body.optInt("reported") });
	}
}
