/*
 * Hosts a FeedbackLayout in the frame activity and forwards pause and destroy to it, each after
 * the superclass call, so the layout can react when the screen is left or closed.
 */
package com.fentetix.android.fentetix.activity;

import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.FeedbackLayout;

/**
 * 意见反馈界面
 * 
 */
public class FeedbackActivity extends FrameActivity {
	private FeedbackLayout feedbackLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedbackLayout = new FeedbackLayout(this);
		feedbackLayout.initTopView(topView);
		contentLayout.addView(feedbackLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		feedbackLayout.onDestroy();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		feedbackLayout.onPause();
	}

}
