/*
 * Performs the logout once the user confirms the dialog. It shows a loading dialog, schedules the
 * layout's deferredRunnable on uiHandler, sends the e_btn_logout analytics event, and then starts
 * LogoutManager's logout.
 */
package com.fentetix.android.fentetix.layout;

import android.content.DialogInterface;

import com.umeng.a.MobclickAgent;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.task.LogoutManager;

class LogoutDialogListener2 implements DialogInterface.OnClickListener
{
	final SettingLayoutNewClickListener clickListener;

	LogoutDialogListener2(SettingLayoutNewClickListener listener)
	{
		clickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		LoadingDialog.showLoading(clickListener.settingLayout.context, "\u6B63\u5728\u5904\u7406\u4E2D...");
		try
		{
			// This is posted before logout starts, so deferredRunnable still runs after 3000 ms
			// even if the logout call throws.
			clickListener.settingLayout.uiHandler.postDelayed(clickListener.settingLayout.deferredRunnable, 3000L);
			MobclickAgent.onEvent(clickListener.settingLayout.context, "e_btn_logout");
			(new LogoutManager(clickListener.settingLayout.context)).logout();
			return;
		}
		catch (Exception exception)
		{
			// errors during logout are ignored
			return;
		}
	}
}
