/*
 * Final sign-up step, built on ReportBasicInfoLayoutFrame. On resume it finishes the earlier phone
 * and verify activities. On submit it stores the gender and nickname locally, then reports name,
 * gender, birthday, college and department through UserInfoUpdateTask while showing a loading
 * dialog. validateForm dismisses that dialog, opens LoginActivity and finishes the current
 * activity.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.activity.SignupPhoneActivity;
import com.fentetix.android.fentetix.activity.SignupVerifyActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.layoutframe.ReportBasicInfoLayoutFrame;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.task.UserInfoUpdateTask;
import com.fentetix.android.fentetix.util.Logger;

public class SignUpBasicLayout extends ReportBasicInfoLayoutFrame {
	private final String tag = "SignUpBasicInfoLayout";

	public SignUpBasicLayout(Context context) {
		super(context);
	}

	public SignUpBasicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initCurrentDate() {
		super.initCurrentDate();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each earlier screen is finished only if its static instance is set.
		if(SignupPhoneActivity.instance!=null){
			Logger.logTag(tag,"结束页面1");
			SignupPhoneActivity.instance.finish();
		}
		if(SignupVerifyActivity.instance!=null){
			Logger.logTag(tag,"结束页面2");
			SignupVerifyActivity.instance.finish();
		}
	}

	@Override
	public void onSubmitDone() {
		super.loadHeadImageDelayed();
		// The gender buttons are disabled so the gender reported below stays fixed.
		manButton.setEnabled(false);
		femaleButton.setEnabled(false);
		// 上报姓名，性别，生日，学校，学院
		submitReport(name, gender, birthday, college, department);
	}

	private void submitReport(String nameStr, int integer, String birthdayStr,
			String collegeStr, String departmentStr) {
		// The gender is stored as its decimal string, so 1 becomes "1".
		BaseApplication.saveLoginUserGender(integer + "");
		BaseApplication.setUserNick(nameStr);
		AppPreferences.getInstance(layoutContext).setMustChangeHead(false);
		// The literal "department" is treated as no department and is sent as an empty string.
		if (departmentStr.equals("department")) {
			departmentStr = "";
		}
		UserInfoUpdateTask task = new UserInfoUpdateTask(
				layoutContext, requestCallback, requestCallback,
				RequestCodes.codeFiftyThree);
		task.updateBasicInfo(BaseApplication.userId, nameStr, integer,
				birthdayStr, collegeStr, departmentStr,
				BaseApplication.userType);

		Logger.logTag(tag, "开始上报:姓名，性别，生日，学校，学院");
		// The dialog shown here is dismissed in validateForm.
		LoadingDialog.showLoading(layoutContext, "正在处理中...");
	}
	
	protected void validateForm() {
		LoadingDialog.dismissLoading();
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing LoginActivity in the task;
		// context must be an Activity for the finish that follows.
		Intent launchIntent = new Intent(context, LoginActivity.class);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(launchIntent);
		((Activity) context).finish();
	}

	/**
	 * 资料上报回调
	 */
	private BaseTaskLayout.TaskCallbackHandler requestCallback = new SignUpBasicTaskCallback(
			this, this);

}
