/*
 * Dispatches taps on the settings screen by view id. The shake and sound entries flip a flag on
 * the layout, redraw its switch and save the new state in AppPreferences. Feedback opens
 * FeedbackActivity, logout asks for confirmation first, and the two relation entries upload Renren
 * or contact relations through RelationUploader with a listener taken from the layout.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.FeedbackActivity;
import com.fentetix.android.fentetix.ui.AlertDialogHelper;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.RelationUploader;
import com.renn.rennsdk.RennClient;

class SettingLayoutNewClickListener implements View.OnClickListener
{
	final SettingLayoutNew settingLayout;

	SettingLayoutNewClickListener(SettingLayoutNew layout)
	{
		settingLayout = layout;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The row and its button share one handler, so a tap on either toggles the same setting.
		case R.id.layout_shark:
		case R.id.btn_shark:
			Logger.logTag("SettingLayoutNew", "\u9707\u52A8\u63D0\u9192");
			// The flag is flipped first, so the switch and the saved preference both get the new
			// value.
			settingLayout.sharkEnabled = !settingLayout.sharkEnabled;
			settingLayout.setSwitchState(settingLayout.sharkButton, settingLayout.sharkEnabled);
			AppPreferences.getInstance(settingLayout.context).setMessageShakeState(settingLayout.sharkEnabled);
			return;

		case R.id.layout_sound:
		case R.id.btn_sound:
			Logger.logTag("SettingLayoutNew", "\u58F0\u97F3\u63D0\u9192");
			settingLayout.soundEnabled = !settingLayout.soundEnabled;
			settingLayout.setSwitchState(settingLayout.soundButton, settingLayout.soundEnabled);
			AppPreferences.getInstance(settingLayout.context).setMessageSoundState(settingLayout.soundEnabled);
			return;

		// About only logs and opens nothing.
		case R.id.btn_about:
			Logger.logTag("SettingLayoutNew", "\u5173\u4E8E");
			return;

		case R.id.btn_feedback:
			IntentUtils.startActivity(settingLayout.context, FeedbackActivity.class);
			return;

		case R.id.btn_logout:
			Logger.logTag("SettingLayoutNew", "\u6CE8\u9500\u767B\u5F55");
			// The logout itself runs in LogoutDialogListener2 once the dialog's button is pressed.
			AlertDialogHelper.showAlert(settingLayout.context, R.string.dialog_msg_title_logout, R.string.dialog_msg_title_logout_msg, new LogoutDialogListener2(this));
			return;

		case R.id.btn_relate_renren:
			Logger.logTag("SettingLayoutNew", "bind renren");
			RennClient rennClient = RennClient.getInstance(settingLayout.context);
			// When not logged in, the upload is left to the login listener, and this branch
			// returns right after starting login.
			if (!rennClient.isLogin()) {
				// 先登录人人；登录后上报好友，取消时上报得到失败
				rennClient.setLoginListener(new RennClient.LoginListener() {
					public void onLoginSuccess() {
						RelationUploader.uploadRenren(settingLayout.context, settingLayout.sharkSwitchListener);
					}

					public void onLoginCanceled() {
						RelationUploader.uploadRenren(settingLayout.context, settingLayout.sharkSwitchListener);
					}
				});
				rennClient.login((Activity) settingLayout.context);
				return;
			}
			RelationUploader.uploadRenren(settingLayout.context, settingLayout.sharkSwitchListener);
			return;

		case R.id.btn_relate_contact:
			Logger.logTag("SettingLayoutNew", "bind contact");
			// Contacts need no login step and are uploaded right away.
			RelationUploader.uploadContacts(settingLayout.context, settingLayout.soundSwitchListener);
			return;

		default:
			return;
		}
	}
}
