/*
 * Sends file transfer log lines to Logger under the fixed tag FileTransfer.
 */
package com.fentetix.android.fentetix.im.utils;

import com.fentetix.android.fentetix.util.Logger;

/**
 * 文件传输日志
 */
public class FileTransferLogger {

	public static void log(String msg) {
		Logger.logTag("FileTransfer", msg);
	}
}
