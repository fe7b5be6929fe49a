/*
 * Hosts a LoginKaoJinLayout in the frame activity; the field is typed as BaseTaskLayout, so the
 * calls made here, initTopView and onDestroy, go through that base type, the latter after the
 * superclass teardown.
 */
package com.fentetix.android.fentetix.activity;

import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.LoginKaoJinLayout;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;

public class LoginKaoJinActivity extends FrameActivity {
	private  BaseTaskLayout loginKaoJinLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginKaoJinLayout = new LoginKaoJinLayout(this);
		loginKaoJinLayout.initTopView(topView);
		contentLayout.addView(loginKaoJinLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginKaoJinLayout.onDestroy();
	}
}
