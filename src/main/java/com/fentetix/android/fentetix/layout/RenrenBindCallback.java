/*
 * Reacts to the result of uploading Renren relations from the settings screen. Code 1 records in
 * preferences that Renren was reported and refreshes the views, -1 shows the setting_bind_failed
 * toast, and every other code is ignored.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

class RenrenBindCallback implements ResultListener
{
	final SettingLayoutNew settingLayout;

	RenrenBindCallback(SettingLayoutNew layout)
	{
		settingLayout = layout;
	}

	@Override
	public void onResult(TaskResult taskresult)
	{
		// Only codes 1 and -1 are handled, and -2 has no branch here, unlike the contacts
		// callback.
		if (taskresult.getResultCode() == 1)
		{
			Logger.logTag("SettingLayoutNew", "\u4E0A\u62A5\u4EBA\u4EBA\u5173\u7CFB\u94FE\u6210\u529F");
			// The reported flag is set before refreshViews runs.
			AppPreferences.getInstance(BaseApplication.appContext).setReportRenRen(true);
			settingLayout.refreshViews();
		} else
		if (taskresult.getResultCode() == -1)
		{
			Logger.logTag("SettingLayoutNew", "\u4E0A\u62A5\u4EBA\u4EBA\u5173\u7CFB\u94FE\u5931\u8D25");
			ToastUtils.showToast(settingLayout.context, settingLayout.context.getResources().getString(R.string.setting_bind_failed));
			return;
		}
	}
}
