/*
 * Reacts to the result of uploading contact relations from the settings screen. Code 1 records in
 * preferences that contacts were reported and refreshes the views, -1 and -2 show different
 * failure toasts, and any other code does nothing.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

class ContactBindCallback implements ResultListener
{
	final SettingLayoutNew settingLayout;

	ContactBindCallback(SettingLayoutNew layout)
	{
		settingLayout = layout;
	}

	@Override
	public void onResult(TaskResult taskresult)
	{
		if (taskresult.getResultCode() == 1)
		{
			Logger.logTag("SettingLayoutNew", "\u4E0A\u62A5\u901A\u8BAF\u5F55\u5173\u7CFB\u94FE\u6210\u529F");
			// The reported flag is set before refreshViews runs.
			AppPreferences.getInstance(BaseApplication.appContext).setReportContact(true);
			settingLayout.refreshViews();
		} else
		if (taskresult.getResultCode() == -1)
		{
			// -1 gets the generic setting_bind_failed message.
			Logger.logTag("SettingLayoutNew", "\u4E0A\u62A5\u901A\u8BAF\u5F55\u5173\u7CFB\u94FE\u5931\u8D25");
			ToastUtils.showToast(settingLayout.context, settingLayout.context.getResources().getString(R.string.setting_bind_failed));
		} else
		if (taskresult.getResultCode() == -2)
		{
			// -2 gets its own setting_bind_empty message in place of the generic failure text.
			Logger.logTag("SettingLayoutNew", "\u4E0A\u62A5\u901A\u8BAF\u5F55\u5173\u7CFB\u94FE\u5931\u8D25,\u901A\u8BAF\u5F55\u4E3A\u7A7A\uFF0C\u6216\u88AB\u62E6\u622A");
			ToastUtils.showToast(settingLayout.context, settingLayout.context.getResources().getString(R.string.setting_bind_empty));
			return;
		}
	}
}
