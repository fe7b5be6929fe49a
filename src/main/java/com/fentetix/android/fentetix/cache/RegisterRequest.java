/*
 * Sends ZA100028 to pwdretake; a missing mobileNo in the reply gives an empty string as data.
 */
package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

/**
 * 找回密码：发送验证码、校验验证码、重设密码；data 为该手机号
 */
public class RegisterRequest extends BaseOperate {

	public RegisterRequest() {
		code = "ZA100028";
		name = "pwdretake";
	}

	@Override
	public void handleResponse(JSONObject body) {
		result.setResultCode(1);
		result.setData(body.optString("mobileNo"));
	}
}
