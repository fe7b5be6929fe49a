/*
 * Handles the reply to operation "ZA100007" by parsing the body into a UserFilter and storing it
 * application-wide through BaseApplication.setUserSettings.
 */
package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.UserFilter;
import com.fentetix.android.fentetix.util.Logger;

import org.json.JSONObject;

public class ReportDynamicOperate extends BaseOperate {

	public ReportDynamicOperate() {
		code = "ZA100007";
		name = "rrdyna";
	}

	@Override
	public void handleResponse(JSONObject body) {
		// The filter is built straight from the body with no checks here, so the result code is 1
		// whatever the body contains.
		UserFilter pref = new UserFilter(body);
		BaseApplication.setUserSettings(pref);
		Logger.logTag("OperaterReportDynamic", "保存偏好设定！");
		result.setResultCode(1);
	}
}
