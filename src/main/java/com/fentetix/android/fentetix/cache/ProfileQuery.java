/*
 * Sends ZA100014 to requestim and wraps the reply body in a ServerLoginInfo as the result data.
 */
package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.im.data.ServerLoginInfo;

import org.json.JSONObject;

/**
 * 聊天服务器地址查询：data 为 ServerLoginInfo
 */
public class ProfileQuery extends BaseOperate {

	public ProfileQuery() {
		code = "ZA100014";
		name = "requestim";
	}

	@Override
	public void handleResponse(JSONObject body) {
		result.setResultCode(1);
		result.setData(new ServerLoginInfo(body));
	}
}
