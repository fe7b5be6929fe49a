/*
 * Handles the reply to operation "ZA100029" by turning the body's fbCode field into a success or
 * failure result code.
 */
package com.fentetix.android.fentetix.cache;

import org.json.JSONObject;

public class AddressBookOperate extends BaseOperate {

	/**
	 * Sets the operation code and name fields inherited from BaseOperate.
	 */
	public AddressBookOperate() {
		code = "ZA100029";
		name = "raddbook";
	}
	@Override
	public void handleResponse(JSONObject body) {
		String fbCode = body.optString("fbCode");
		// trim() makes " 0 " count as success, and a missing fbCode or any other value gives -1.
		if (fbCode.trim().equals("0")) {
			result.setResultCode(1);
		} else {
			result.setResultCode(-1);
		}
	}
}
