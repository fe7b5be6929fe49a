package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

/**
 * 激活接口
 */
public class ActivateRequest extends BaseOperate {
	public ActivateRequest(){
		this.command = "ZA100019";
		this.action = "activate";
	}
	
	@Override
	public void onResponse(JSONObject json) {
		result.setResultCode(1);
	}
}
