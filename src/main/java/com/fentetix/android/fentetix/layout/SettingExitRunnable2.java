/*
 * Logs the exit path of the settings screen and then cancels the layout's pending deferredRunnable
 * on uiHandler.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.cache.AppPreferences;

class SettingExitRunnable2 implements Runnable
{
	final SettingLayoutNew settingLayout;

	SettingExitRunnable2(SettingLayoutNew layout)
	{
		settingLayout = layout;
	}

	@Override
	public void run()
	{
		// isLogoutLongTime only adds an extra log line, and the rest runs either way.
		boolean flag = AppPreferences.getInstance(settingLayout.context).isLogoutLongTime();
		if (flag)
		{
			ImLogger.log("SettingLayoutNew", "BaseApplication.getInstance().exitandSystemExit()");
		}

		ImLogger.log("SettingLayoutNew", "BaseApplication.getInstance().exitandSystemExit()2");
		// Removing the callback keeps a deferredRunnable still queued on uiHandler from running.
		settingLayout.uiHandler.removeCallbacks(settingLayout.deferredRunnable);
	}
}
