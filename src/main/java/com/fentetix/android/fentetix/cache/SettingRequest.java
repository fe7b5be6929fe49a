/*
 * Sends ZA100009 to path matchcondition; the base handler only reports success.
 */
package com.fentetix.android.fentetix.cache;

/**
 * 匹配条件设置
 */
public class SettingRequest extends BaseOperate {

	public SettingRequest() {
		code = "ZA100009";
		name = "matchcondition";
	}
}
