/*
 * Shows an AgreementLayout inside the frame activity: the layout receives the frame's top bar and
 * is then added to the content area, with no further lifecycle forwarding.
 */
package com.fentetix.android.fentetix.activity;

import android.os.Bundle;

import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.layout.AgreementLayout;

public class AgreementActivity extends FrameActivity {
	private AgreementLayout agreementLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agreementLayout = new AgreementLayout(this);
		agreementLayout.initTopView(topView);
		contentLayout.addView(agreementLayout);
	}
}
