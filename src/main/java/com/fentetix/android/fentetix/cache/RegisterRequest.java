package com.fentetix.android.fentetix.cache;

/**
 * 找回密码：发送验证码、校验验证码、重设密码
 */
public class RegisterRequest extends BaseOperate {

	public RegisterRequest() {
		code = "ZA100028";
		name = "pwdretake";
	}
}
