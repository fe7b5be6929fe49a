/*
 * Sends ZA100015 to sharefrifav and wraps the reply body in a ShareInfo as the result data.
 */
package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.data.ShareInfo;

import org.json.JSONObject;

/**
 * 共同好友与共同兴趣：data 为 ShareInfo
 */
public class DeleteRequest extends BaseOperate {

	public DeleteRequest() {
		code = "ZA100015";
		name = "sharefrifav";
	}

	@Override
	public void handleResponse(JSONObject body) {
		result.setResultCode(1);
		result.setData(new ShareInfo(body));
	}
}
