/*
 * Counts down the wait before a verification code can be resent, showing the seconds left on
 * resendText and unlocking it at the end.
 */
package com.fentetix.android.fentetix.layout;

import android.os.CountDownTimer;

import com.fentetix.android.fentetix.R;

class SignUpVerifyCountDownTimer extends CountDownTimer
{
	final SignUpVerifyLayout layout;

	SignUpVerifyCountDownTimer(SignUpVerifyLayout verifyLayout, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		layout = verifyLayout;
	}

	@Override
	public void onFinish()
	{
		// Both clickable and resendAvailable are set, so a resend tap is accepted again.
		layout.resendText.setClickable(true);
		layout.resendAvailable = true;
		layout.resendText.setText(layout.getResources().getString(R.string.signup_tips_verify4));
		layout.resendText.setTextColor(layout.getResources().getColor(R.color.signup_verify_resend));
	}

	@Override
	public void onTick(long l)
	{
		// Seconds are truncated, so 59500 ms left shows 59.
		layout.resendText.setText((new StringBuilder(String.valueOf(l / 1000L))).append("\u79D2\u540E  ").append(layout.getResources().getString(R.string.signup_tips_verify4)).toString());
	}
}
