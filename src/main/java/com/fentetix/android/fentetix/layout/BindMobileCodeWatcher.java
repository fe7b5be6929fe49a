/*
 * Keeps the clear icon of the verification-code field in step with its text and resets the field's
 * background on every edit.
 */
package com.fentetix.android.fentetix.layout;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentetix.android.fentetix.R;

class BindMobileCodeWatcher implements TextWatcher
{
	final BindMobileLayout layout;

	BindMobileCodeWatcher(BindMobileLayout bindLayout)
	{
		layout = bindLayout;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		// 0 shows the icon (View.VISIBLE) while the field has any text, and 8 removes it
		// (View.GONE) once the field is empty.
		if (layout.codeEdit.getText().toString().length() > 0)
		{
			layout.clearCodeIcon.setVisibility(0);
		} else
		{
			layout.clearCodeIcon.setVisibility(8);
		}
		layout.codeEdit.setBackgroundResource(R.drawable.my_edittext);
	}
}
