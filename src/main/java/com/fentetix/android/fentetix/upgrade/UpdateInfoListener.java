/*
 * Single-method callback through which a VersionInfo object is delivered.
 */
package com.fentetix.android.fentetix.upgrade;

import com.fentetix.android.fentetix.data.VersionInfo;

public interface UpdateInfoListener {
	public void onUpdateInfo(VersionInfo updateInfo);
}
