/*
 * Sends ZA100024 to path impeach; the base handler only reports success.
 */
package com.fentetix.android.fentetix.cache;

/**
 * 举报用户
 */
public class NoticeRequest extends BaseOperate {

	public NoticeRequest() {
		code = "ZA100024";
		name = "impeach";
	}
}
