package com.fentetix.android.fentetix.util;

/**
 * 手机号校验：以 1 开头的 11 位数字
 */
public class MobileValidator {

	public static boolean isValid(String mobileNo) {
		return mobileNo != null && mobileNo.matches("1\\d{10}");
	}
}
