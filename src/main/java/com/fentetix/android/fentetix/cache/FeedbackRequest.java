/*
 * Sends ZA100001-style command SJ00001 to path sj1; the base handler only reports success.
 */
package com.fentetix.android.fentetix.cache;

/**
 * 上报统计（完善资料）
 */
public class FeedbackRequest extends BaseOperate {

	public FeedbackRequest() {
		code = "SJ00001";
		name = "sj1";
	}
}
