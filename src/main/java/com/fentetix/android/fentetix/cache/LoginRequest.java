/*
 * Sends ZA100001 to login and turns the body into a UserProfile carrying the bound status.
 */
package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.data.UserProfile;

import org.json.JSONObject;

/**
 * 登录：message 为已上报的性别（"0" 未上报），data 为用户资料，status 为是否已绑定手机
 */
public class LoginRequest extends BaseOperate {

	public LoginRequest() {
		code = "ZA100001";
		name = "login";
	}

	@Override
	public void handleResponse(JSONObject body) {
		UserProfile profile = new UserProfile(body);
		profile.setStatus(body.optInt("status"));
		result.setResultCode(1);
		// A missing gender gives "0", which callers read as not yet reported.
		result.setMessage(String.valueOf(body.optInt("gender")));
		result.setData(profile);
	}
}
