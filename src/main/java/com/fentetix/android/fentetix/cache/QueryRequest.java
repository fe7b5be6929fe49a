/*
 * Sends ZA100008 to path reportinfo; the base handler only reports success.
 */
package com.fentetix.android.fentetix.cache;

/**
 * 上报资料：介绍、照片、姓名、基本资料
 */
public class QueryRequest extends BaseOperate {

	public QueryRequest() {
		code = "ZA100008";
		name = "reportinfo";
	}
}
