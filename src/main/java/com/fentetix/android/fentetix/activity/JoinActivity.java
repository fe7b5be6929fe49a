/*
 * Hosts a JoinLayout in the frame activity: the layout gets the top bar and loads the URL it reads
 * from the launching intent before it is shown.
 */
package com.fentetix.android.fentetix.activity;

import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.JoinLayout;

public class JoinActivity extends FrameActivity {
	private JoinLayout joinLayout = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		joinLayout = new JoinLayout(this);
		joinLayout.initTopView(topView);
		joinLayout.loadActivityUrl(getIntent());
		contentLayout.addView(joinLayout);
	}
}
