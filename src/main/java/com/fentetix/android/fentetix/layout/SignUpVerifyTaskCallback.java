/*
 * Handles the registration result after the base handler runs. -1 and -3 dismiss the loading
 * dialog and log. On 1 it takes the new user id from the result data, stores it with the account
 * token and a session key, and opens SignupBasicInfoActivity with that id. Other codes do nothing.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.os.Bundle;

import com.fentetix.android.fentetix.activity.SignupBasicInfoActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.Md5Util;
import com.fentetix.android.fentetix.util.ToastUtils;

class SignUpVerifyTaskCallback extends BaseTaskLayout.TaskCallbackHandler
{
	final SignUpVerifyLayout layout;

	SignUpVerifyTaskCallback(SignUpVerifyLayout verifyLayout, BaseTaskLayout basetasklayout)
	{
		basetasklayout.super();
		layout = verifyLayout;
	}

	@Override
	public void onResult(TaskResult taskresult)
	{
		super.onResult(taskresult);
		switch (taskresult.getResultCode())
		{
		// Other codes leave the loading dialog showing.
		default:
			return;

		case -3:
			LoadingDialog.dismissLoading();
			Logger.logTag("SignUpVerifyLayout", "\u4F7F\u7528Toast\u663E\u793A\u9519\u8BEF\u63D0\u793A");
			return;

		case -1:
			LoadingDialog.dismissLoading();
			Logger.logTag("SignUpVerifyLayout", "\u6CE8\u518C\u5931\u8D25");
			return;

		case 1:
			break;
		}
		LoadingDialog.dismissLoading();
		String s = (String)taskresult.getData();
		// A null, empty or blank id counts as a failed sign-up: a toast shows and the activity
		// finishes without storing anything.
		if (s == null || s.trim().equals(""))
		{
			ToastUtils.showToast(layout.context, "\u6CE8\u518C\u51FA\u9519");
			((Activity)layout.context).finish();
			return;
		}
		// The id goes both into the static field and through setUserId.
		BaseApplication.userId = s;
		BaseApplication.setUserId(s);
		BaseApplication.setUserToken(layout.account);
		// The session key is the MD5 hex of the account followed by the password, so account a and
		// password b hash "ab". A null account contributes the text null.
		BaseApplication.setSessionKey(Md5Util.md5Hex((new StringBuilder(String.valueOf(layout.account))).append(layout.password).toString()));
		Logger.logTag("SignUpVerifyLayout", (new StringBuilder("\u6CE8\u518C\u6210\u529F\uFF0C\u7528\u6237id:")).append(s).toString());
		ToastUtils.showToast(layout.context, "\u6CE8\u518C\u6210\u529F");
		Bundle bundle = new Bundle();
		bundle.putString("userId", s);
		// The new user id is passed as the userId extra.
		IntentUtils.startActivityWithExtras(layout.context, SignupBasicInfoActivity.class, bundle);
	}
}
