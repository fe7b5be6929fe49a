/*
 * Handles the reply to operation "ZA100016" by wrapping the whole body in a VersionInfo as the
 * result data, always with result code 1.
 */
package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.data.VersionInfo;
import com.fentetix.android.fentetix.util.Logger;

import org.json.JSONObject;

public class UpgradeOperate extends BaseOperate {

	public UpgradeOperate() {
		code = "ZA100016";
		name = "upgrade";
	}

	@Override
	public void handleResponse(JSONObject body) {
		Logger.logDebug("OperateUpdateData body != null");
		result.setResultCode(1);
		// VersionInfo is built from the full body, so any field parsing happens in its
		// constructor.
		result.setData(new VersionInfo(body));
	}
}
