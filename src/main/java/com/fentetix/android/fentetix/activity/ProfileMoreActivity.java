/*
 * Passes the UserProfile and FromType carried by the launching intent to a ProfileMoreLayout,
 * which becomes the whole content view and is destroyed with the activity.
 */
package com.fentetix.android.fentetix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.layout.ProfileMoreLayout;
import com.fentetix.android.fentetix.util.Logger;

public class ProfileMoreActivity extends FrameActivity {
	private int fromType = -1;

	private UserProfile currentUser = null;

	private ProfileMoreLayout profileMoreLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		profileMoreLayout = new ProfileMoreLayout(this);
		// Must run before initCurrentUser, which receives the fields this call sets.
		parseIntent(getIntent());
		profileMoreLayout.initCurrentUser(currentUser, false, fromType);
		setContentView(profileMoreLayout);
		Logger.logTag("ProfileMore", "ProfileMoreActivity onCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		profileMoreLayout.onDestroy();
		Logger.logTag("ProfileMore", "ProfileMoreActivity onDestroy");
	}

	private void parseIntent(Intent intent) {
		if (intent != null) {
			// With an intent present, a missing FromType becomes 0, so the initial -1 survives
			// only when there is no intent; a missing CurrentUser stays null.
			fromType = intent.getIntExtra("FromType", 0);

			currentUser = (UserProfile) intent
					.getSerializableExtra("CurrentUser");
		}
	}

}
