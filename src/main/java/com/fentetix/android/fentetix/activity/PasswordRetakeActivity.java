/*
 * Hosts a PasswordRetakeLayout in the frame activity, forwarding destruction and every activity
 * result to it.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.PasswordRetakeLayout;

/**
 * 忘记密码界面
 * 
 */
public class PasswordRetakeActivity extends FrameActivity {
	// 忘记密码布局界面
	private PasswordRetakeLayout passwordRetakeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applied before the layout is built, so the soft keyboard starts hidden when the screen
		// opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		passwordRetakeLayout = new PasswordRetakeLayout(this);
		passwordRetakeLayout.initTopView(topView);
		contentLayout.addView(passwordRetakeLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		passwordRetakeLayout.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The layout receives each result, whatever its request code.
		passwordRetakeLayout.handleActivityResult(requestCode, resultCode, data);
	}
}
