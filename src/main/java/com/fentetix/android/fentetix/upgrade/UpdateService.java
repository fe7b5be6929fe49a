/*
 * A started service that hands the URL extra to UpdateManager for download; it cannot be bound.
 */
package com.fentetix.android.fentetix.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * 升级下载服务：按 URL 下载新版本安装包，进度与结果由 UpdateManager 通知
 */
public class UpdateService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			try {
				// If startDownload throws, the message is shown as a toast and the service stops
				// itself.
				UpdateManager.getInstance(this).startDownload(intent.getStringExtra("URL"));
			} catch (Exception e) {
				ToastUtils.showToast(this, e.getMessage());
				stopSelf();
			}
		}
		// START_NOT_STICKY means the system does not restart the service for this command if the
		// process is killed.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
