/*
 * Describes an available app version parsed from the JSON keys type, vName, change and url.
 * Missing strings become empty, and a missing type becomes 0, which differs from TYPE_DEFAULT.
 */
package com.fentetix.android.fentetix.data;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionInfo implements Serializable {

	private int type;

	public static int TYPE_DEFAULT = 1;

	private String changeLog;

	private String url;
	
	private String versionName;

	public VersionInfo() {
	}

	public VersionInfo(JSONObject jo) {
		type = jo.optInt("type");
		versionName = jo.optString("vName");
		changeLog = jo.optString("change");
		url = jo.optString("url");
	}

	public int getType() {
		return type;
	}

	public String getChangeLog() {
		return changeLog;
	}

	public String getUrl() {
		return url;
	}
}
