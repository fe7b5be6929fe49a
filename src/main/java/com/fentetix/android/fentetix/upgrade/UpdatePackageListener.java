/*
 * Status-change callbacks for UpdatePackage; the WithData variant also passes savePath plus
 * fileName as data.
 */
package com.fentetix.android.fentetix.upgrade;

/**
 * UpdatePackage listener
 * 文件下载监听器，可以在设置url后附加的监听器
 */
public interface UpdatePackageListener {

	public void onStatusChanged(UpdatePackage updatePackage, byte newstatus);
	
	public void onStatusChangedWithData(UpdatePackage updatePackage, byte newstatus, Object data);
}
