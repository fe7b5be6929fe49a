/*
 * Hosts ReportDepartmentLayout inside the FrameActivity shell. The layout is built in onCreate,
 * given the shared top bar and added to the content area. It is told of destruction and receives
 * every key press.
 */
package com.fentetix.android.fentetix.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.ReportDepartmentLayout;

/**
 * [院系举报]
 * 
 */
public class ReportDepartmentActivity extends FrameActivity {
	private ReportDepartmentLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new ReportDepartmentLayout(this);
		layout.initTopView(topView);
		contentLayout.addView(layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		layout.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The layout's return value is reported as whether the key was handled.
		return layout.onKeyDown(keyCode, event);
	}
}
