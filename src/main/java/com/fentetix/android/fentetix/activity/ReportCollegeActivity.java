/*
 * Hosts ReportCollegeLayout inside the FrameActivity shell. The layout is built in onCreate, given
 * the shared top bar and added to the content area, and it later receives the destroy and
 * activity-result callbacks.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.ReportCollegeLayout;

/**
 * [学校举报]
 * 
 */
public class ReportCollegeActivity extends FrameActivity {
	private ReportCollegeLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new ReportCollegeLayout(this);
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
