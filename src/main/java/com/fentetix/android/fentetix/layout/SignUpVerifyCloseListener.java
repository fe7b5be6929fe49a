/*
 * Finishes the verification screen on a tap, and the layout's context must be an Activity for the
 * cast.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

class SignUpVerifyCloseListener implements View.OnClickListener
{
	final SignUpVerifyLayout layout;

	SignUpVerifyCloseListener(SignUpVerifyLayout verifyLayout)
	{
		layout = verifyLayout;
	}

	@Override
	public void onClick(View v)
	{
		((Activity)layout.context).finish();
	}
}
