/*
 * Closes the sign-up account screen on a tap by finishing the layout's context, which must be an
 * Activity.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

class SignUpAccountCloseListener implements View.OnClickListener
{
	final SignUpAccountLayout layout;

	SignUpAccountCloseListener(SignUpAccountLayout accountLayout)
	{
		layout = accountLayout;
	}

	@Override
	public void onClick(View v)
	{
		((Activity)layout.context).finish();
	}
}
