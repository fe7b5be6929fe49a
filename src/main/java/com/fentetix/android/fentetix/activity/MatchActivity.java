/*
 * Shows a MatchResultLayout and fills it from the RecommendData parcel carried by the launching
 * intent.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.BaseActivity;
import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.layout.MatchResultLayout;

public class MatchActivity extends BaseActivity {
	private MatchResultLayout matchLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		matchLayout = new MatchResultLayout(this);
		setContentView(matchLayout);
		Intent intent = getIntent();
		// The analytics event is sent whenever an intent exists; a missing extra leaves the layout
		// unbound, and any exception while reading it is printed and swallowed.
		if(intent != null){
			com.umeng.a.MobclickAgent.onEvent(MatchActivity.this, "e_show_matcher_success_view");
			try {
				RecommendData data = intent.getParcelableExtra("recommenddata");
				if(data != null){
					matchLayout.bindData(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
