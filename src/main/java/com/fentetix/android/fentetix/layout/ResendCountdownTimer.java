/*
 * Countdown for the verification resend link. Each tick shows the whole seconds left before the
 * resend text. On finish the link becomes clickable again, canResend is set, and its text and
 * color are restored.
 */
package com.fentetix.android.fentetix.layout;

import android.os.CountDownTimer;

import com.fentetix.android.fentetix.R;

class ResendCountdownTimer extends CountDownTimer {
  final PasswordRetakeLayout layout;

  ResendCountdownTimer(PasswordRetakeLayout passwordRetakeLayout, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    layout = passwordRetakeLayout;
  }

  @Override
  public void onFinish() {
    layout.resendText.setClickable(true);
    layout.canResend = true;
    layout.resendText.setText(layout.getResources().getString(R.string.password_retake_verifyresend));
    layout.resendText.setTextColor(layout.getResources().getColor(R.color.signup_verify_resend));
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 4999 ms left shows 4.
    layout.resendText.setText(millisUntilFinished / 1000L + "秒后  " + layout.getResources().getString(R.string.password_retake_verifyresend));
  }
}
