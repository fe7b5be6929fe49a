/*
 * Hosts SignUpVerifyLayout inside the FrameActivity shell, with the soft keyboard hidden on entry.
 * The layout gets the shared top bar, and it later receives the destroy and activity-result
 * callbacks.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.SignUpVerifyLayout;

/**
 * [注册手机校验界面，提供手机校验功能]
 */
public class SignupVerifyActivity extends FrameActivity {

	/**
	 * Static reference to the most recently created screen. It is null until the first onCreate.
	 */
	public static SignupVerifyActivity instance = null;
	private SignUpVerifyLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		layout = new SignUpVerifyLayout(this);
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
