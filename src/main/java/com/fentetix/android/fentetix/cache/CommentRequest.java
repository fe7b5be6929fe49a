/*
 * Sends command ZA100010 to path delphoto; the base handleResponse only reports success.
 */
package com.fentetix.android.fentetix.cache;

/**
 * 删除生活照
 */
public class CommentRequest extends BaseOperate {

	public CommentRequest() {
		code = "ZA100010";
		name = "delphoto";
	}
}
