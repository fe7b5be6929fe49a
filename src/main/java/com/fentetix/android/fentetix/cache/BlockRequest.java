package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

/**
 * P.黑名单
 * 
 */
public class BlockRequest extends BaseOperate {

	public BlockRequest() {
		this.command = "ZA100013";
		this.action = "block";
	}

	@Override
	public void onResponse(JSONObject json) {
		result.setResultCode(1);
	}

}
