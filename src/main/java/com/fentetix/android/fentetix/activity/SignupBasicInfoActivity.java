/*
 * Hosts SignUpBasicLayout inside the FrameActivity shell, with the soft keyboard hidden on entry.
 * The layout gets the shared top bar, and it later receives the destroy and activity-result
 * callbacks.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.SignUpBasicLayout;

/**
 * [注册基本信息界面，用于填写注册基本信息（输入基本个人资料）]
 */
public class SignupBasicInfoActivity extends FrameActivity {

	/**
	 * Static reference to the most recently created screen. It is null until the first onCreate.
	 */
	public static SignupBasicInfoActivity instance = null;

	private SignUpBasicLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		layout = new SignUpBasicLayout(this);
		instance = this;
		layout.initTopView(topView);
		contentLayout.addView(layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		layout.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		layout.handleActivityResult(requestCode, resultCode, data);
	}
}
