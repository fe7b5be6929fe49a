/*
 * Activation request with code ZA100019; any response reaching handleResponse sets result code 1.
 */
package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

/**
 * 激活接口
 */
public class ActivateRequest extends BaseOperate {
	public ActivateRequest(){
		this.code = "ZA100019";
		this.name = "activate";
	}
	
	@Override
	public void handleResponse(JSONObject json) {
		result.setResultCode(1);
	}
}
