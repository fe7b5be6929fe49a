/*
 * Sends ZA100018 to path feedback; the base handleResponse only reports success.
 */
package com.fentetix.android.fentetix.cache;

/**
 * 意见反馈
 */
public class InviteRequest extends BaseOperate {

	public InviteRequest() {
		code = "ZA100018";
		name = "feedback";
	}
}
