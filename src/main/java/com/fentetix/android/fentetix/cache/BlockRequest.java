/*
 * Blacklist request with code ZA100013; any response reaching handleResponse sets result code 1.
 */
package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

/**
 * P.黑名单
 * 
 */
public class BlockRequest extends BaseOperate {

	public BlockRequest() {
		this.code = "ZA100013";
		this.name = "block";
	}

	@Override
	public void handleResponse(JSONObject json) {
		result.setResultCode(1);
	}

}
