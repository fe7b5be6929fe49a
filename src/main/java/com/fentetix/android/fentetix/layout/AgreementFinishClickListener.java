package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

/**
 * Closes the hosting Activity. layout.agreementContext must be an Activity.
 */
class AgreementFinishClickListener implements View.OnClickListener{
	final AgreementLayout layout;
	AgreementFinishClickListener(AgreementLayout al){
		layout=al;
	}
	@Override
	public void onClick(View v) {
		((Activity) layout.agreementContext).finish();
	}
}
