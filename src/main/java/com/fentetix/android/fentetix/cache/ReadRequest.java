/*
 * Sends ZA100031 to path impush; the base handler only reports success.
 */
package com.fentetix.android.fentetix.cache;

/**
 * 读取推送内容
 */
public class ReadRequest extends BaseOperate {

	public ReadRequest() {
		code = "ZA100031";
		name = "impush";
	}
}
