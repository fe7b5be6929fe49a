/*
 * Runs a three-step password recovery, where each step is a new PasswordRetakeActivity started
 * with a "page" extra: 1 asks for the phone number, 2 for the SMS code, 3 for the new password.
 * onResume reads the page and the carried "account" and "vcode" extras, binds the views and hides
 * the rows the current page does not use. On submit, the click listener validates the field and
 * fires a RegisterTask2 request. Its callback either starts the next page or, after the reset,
 * finishes. Each hand-over starts the next activity and finishes the current one 100 ms later
 * through runDelayedTask.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.PasswordRetakeActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.task.RegisterTask2;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.MyButton;
import com.fentetix.android.fentetix.view.MyTopView;

public class PasswordRetakeLayout extends BaseTaskLayout {
	private final String tag = "PasswordRetakeLayout";
	Context layoutContext;
	/**
	 * Last number this instance sent a code for or forwarded; it starts as "", so the first
	 * non-empty submission always sends a request.
	 */
	String account = "";
	private TextView tipsText;
	EditText mobileEdit, codeEdit, pwdEdit;
	private LinearLayout mobileLayout, resendLayout, codeLayout, pwdLayout;
	TextView resendText;
	ResendCountdownTimer resendTimer;
	/**
	 * Original text of the resend view, captured once, because onTick overwrites it with the
	 * remaining seconds and onFinish must restore it.
	 */
	CharSequence resendLabel;
	private MyButton submitButton;
	/**
	 * False while the countdown runs; the click listener ignores taps on the resend view until
	 * onFinish sets it true.
	 */
	boolean canResend = false;
	// 1: enter phone number, 2: enter verification code, 3: enter new password
	int page = 1;
	/**
	 * Filled from the "account" extra only when page > 1, and from "vcode" into verifyCode only
	 * when page > 2.
	 */
	String phoneNumber = null;
	String verifyCode = null;
	String newPassword = null;

	public PasswordRetakeLayout(Context context) {
		super(context);
		this.layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.password_retake, this);

		// -1 is MATCH_PARENT, so the layout fills its parent in both directions.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1);
		this.setLayoutParams(param);

		// Called from the constructor so the page is known and the views are bound as soon as the
		// layout exists; the context must be an Activity, because onResume casts it to read the
		// intent.
		onResume();
	}

	public PasswordRetakeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.password_retake, this);

		onResume();
	}

	@Override
	public void initTopView(final MyTopView topView) {
		super.initTopView(topView);
		// Chooses the title by page; a page outside 1 to 3 leaves the title unchanged.
		if (page == 1) {
			topView.setTopTitle(R.string.password_retake_title1);
		} else if (page == 2) {
			topView.setTopTitle(R.string.password_retake_title2);
		} else if (page == 3) {
			topView.setTopTitle(R.string.password_retake_title3);
		}
		topView.setLeftBtnIcon(R.drawable.icon_back);
		topView.setRightBtnStatus(View.GONE);
		// The back button finishes the hosting activity, cast to PasswordRetakeActivity, so this
		// layout must live inside that activity.
		topView.setTopLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((PasswordRetakeActivity) context).finish();
			}
		});

	}

	@Override
	public void onResume() {
		// A missing extra means page 1. For page 3, both tests below pass (3 > 1 and 3 > 2), so
		// both account and vcode are read.
		page = ((Activity) layoutContext).getIntent().getIntExtra("page", 1);
		if (page > 1) {
			Intent intent = ((Activity) layoutContext).getIntent();
			phoneNumber = intent.getStringExtra("account");
		}
		if (page > 2) {
			Intent intent = ((Activity) layoutContext).getIntent();
			verifyCode = intent.getStringExtra("vcode");
		}

		tipsText = (TextView) findViewById(R.id.pwd_retake_tips);
		mobileEdit = (EditText) findViewById(R.id.pwd_retake_edit_mobile);
		codeEdit = (EditText) findViewById(R.id.pwd_retake_edit_code);
		pwdEdit = (EditText) findViewById(R.id.pwd_retake_edit_pwd);

		mobileLayout = (LinearLayout) findViewById(R.id.pwd_retake_mobile_layout);
		codeLayout = (LinearLayout) findViewById(R.id.pwd_retake_code_layout);
		pwdLayout = (LinearLayout) findViewById(R.id.pwd_retake_pwd_layout);
		resendLayout = (LinearLayout) findViewById(R.id.pwd_retake_resend_layout);
		resendText = (TextView) findViewById(R.id.pwd_retake_verify_resend);
		// The resend view and the submit button share one listener, which tells them apart by view
		// identity.
		resendText.setOnClickListener(clickListener);
		submitButton = (MyButton) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(clickListener);

		mobileEdit.requestFocus();

		// Page 1 shows only the phone row; page 2 shows the code and resend rows; page 3 shows
		// only the password row.
		if (page == 1) {
			resendLayout.setVisibility(View.GONE);
			codeLayout.setVisibility(View.GONE);
			pwdLayout.setVisibility(View.GONE);
			submitButton.setTextWithColor(layoutContext
					.getString(R.string.password_retake_next), -1);
		} else if (page == 2) {
			mobileLayout.setVisibility(View.GONE);
			pwdLayout.setVisibility(View.GONE);
			submitButton.setTextWithColor(layoutContext
					.getString(R.string.password_retake_next), -1);
			tipsText.setText(getResources().getString(
					R.string.signup_tips_verify2)
					+ "(+86) " + phoneNumber);
			codeEdit.setHint(getResources().getString(
					R.string.password_retake_verifytips));

			// The code was just sent from page 1, so resending is blocked for 60 s from the moment
			// page 2 opens.
			startResendCountdown();
		} else if (page == 3) {
			mobileLayout.setVisibility(View.GONE);
			codeLayout.setVisibility(View.GONE);
			resendLayout.setVisibility(View.GONE);
			tipsText.setText(getResources().getString(
					R.string.password_retake_pwdtips));
			submitButton.setTextWithColor(layoutContext
					.getString(R.string.password_retake_submit), -1);
		}
	}

	/**
	 * Finishes the current activity 100 ms after posting, so a caller can start the next page
	 * first. The no-argument Handler binds to the calling thread's Looper, so this must run on the
	 * UI thread.
	 */
	private void runDelayedTask() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				((Activity) layoutContext).finish();
			}
		}, 100);
	}

	@Override
	public void onDestroy() {
		// Cancelling stops onTick and onFinish from writing to views after the layout is
		// destroyed.
		if (resendTimer != null) {
			resendTimer.cancel();
			resendTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * If the number equals the stored account, no new code is requested and the verify page opens
	 * directly. A null account fails equals and skips the second branch, so nothing happens.
	 */
	void onPhoneSubmitted(String account) {
		if (this.account.equals(account)) {
			Logger.logTag(tag, "号码没改变，直接跳转到验证码页面");
			openVerifyPage(account);
		} else if (account != null) {
			sendVerifyCode(account, BaseApplication.userType);
		}
	}

	/**
	 * Returns true whatever happens; the request's outcome arrives only through sendCodeCallback.
	 */
	private boolean sendVerifyCode(String account, int userType) {
		RegisterTask2 verifyTask = new RegisterTask2(layoutContext, null,
				sendCodeCallback, RequestCodes.codeSixtyOne);
		// The calls in this file pass 0 when sending a code, 1 when checking it and 2 when
		// resetting.
		verifyTask.submitRegister(0, account, null, null, userType);
		return true;
	}

	/**
	 * Stores the account, schedules this activity's finish, then starts page 2 with the account as
	 * its "account" extra.
	 */
	final void openVerifyPage(String account) {
		this.account = account;

		this.runDelayedTask();

		Bundle data = new Bundle();
		data.putString("account", account);
		data.putInt("page", 2);
		IntentUtils.startActivityWithExtras(context,
				PasswordRetakeActivity.class, data);
	}

	/**
	 * Whitespace-only input fails the first test. Otherwise, fewer than 11 characters fails,
	 * counting untrimmed characters, so "1380013800" (10 chars) fails and any 11+ characters pass.
	 */
	final boolean validatePhone() {
		boolean pass = false;
		String phone = mobileEdit.getText().toString();
		if (phone.trim().equals("")) {
			showToast(R.string.password_retake_phoneerror1);
			pass = false;
		} else if (phone.toCharArray().length < 11) {
			showToast(R.string.password_retake_phoneerror2);
			pass = false;
		} else {
			pass = true;
		}
		return pass;
	}

	/**
	 * The label is captured once, before any tick text replaces it. An existing timer is cancelled
	 * so that two countdowns never write the label at once.
	 */
	final void startResendCountdown() {
		if (resendLabel == null) {
			resendLabel = resendText.getText();
		}
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		resendText.setClickable(false);
		canResend = false;
		resendText.setTextColor(getResources().getColor(
				R.color.signup_verify_resend_normal));
		// 60 s in 1 s steps. A tick at 59 500 ms shows 59, because the division truncates.
		resendTimer = new ResendCountdownTimer(60000, 1000);
		resendTimer.start();
	}

	/**
	 * The same send request as on page 1, but resendCallback only shows a toast, so the user stays
	 * on page 2.
	 */
	void resendCode(String account, int userType) {
		if (account != null) {
			RegisterTask2 resendTask = new RegisterTask2(layoutContext, null,
					resendCallback, RequestCodes.codeSixtyOne);
			resendTask.submitRegister(0, account, null, null, userType);
		}
	}

	/**
	 * Needs at least 4 characters, untrimmed; empty input also fails here.
	 */
	final boolean validateVerifyCode() {
		boolean pass = false;
		String code = codeEdit.getText().toString();
		if (code.toCharArray().length < 4) {
			showToast(R.string.signup_tips_verifyerror);
			pass = false;
		} else {
			pass = true;
		}
		return pass;
	}

	void checkVerifyCode(String account, String code) {
		if (code != null) {
			requestVerifyCode(account, code, BaseApplication.userType);
		}
	}

	private boolean requestVerifyCode(String account, String code, int userType) {
		RegisterTask2 verifyTask = new RegisterTask2(layoutContext, null,
				verifyCallback, RequestCodes.codeSixtyOne);
		// The code goes in the fourth argument and the password slot stays null.
		verifyTask.submitRegister(1, account, null, code, userType);
		return true;
	}

	/**
	 * Page 3 gets both the account and the code as extras, because onResume re-reads them from its
	 * own intent.
	 */
	void openResetPage(String account, String verifyCode) {
		this.account = account;

		this.runDelayedTask();

		Bundle data = new Bundle();
		data.putString("account", account);
		data.putString("vcode", verifyCode);
		data.putInt("page", 3);
		IntentUtils.startActivityWithExtras(context,
				PasswordRetakeActivity.class, data);
	}

	/**
	 * Whitespace-only input is rejected first; otherwise anything under 6 characters, untrimmed,
	 * is too short.
	 */
	final boolean validatePassword() {
		boolean pass = false;
		String pwd = pwdEdit.getText().toString();
		if (pwd.trim().equals("")) {
			showToast(R.string.signup_tips_nopassword);
			pass = false;
		} else if (pwd.toCharArray().length < 6) {
			showToast(R.string.password_retake_pwd_tooshort);
			pass = false;
		} else {
			pass = true;
		}
		return pass;
	}

	void resetPassword(String account, String verifyCode,
			String password) {
		// If any of the three values is null, no request is sent and no message is shown.
		if (account != null && verifyCode != null && password != null) {
			RegisterTask2 verifyTask = new RegisterTask2(layoutContext, null,
					resetCallback, RequestCodes.codeSixtyOne);
			verifyTask.submitRegister(2, account, password, verifyCode,
					BaseApplication.userType);
		}
	}

	final class ResendCountdownTimer extends CountDownTimer {

		public ResendCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the original label and colour and makes the view clickable again.
			canResend = true;
			resendText.setText(resendLabel);
			resendText.setClickable(true);
			resendText.setTextColor(getResources().getColor(
					R.color.signup_verify_resend));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			canResend = false;
			String text = (int) (millisUntilFinished / 1000) + "秒后";
			resendText.setText(text);
		}

	}


	private final OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// A resend tap restarts the countdown before sending, so further taps are ignored
			// while the request is pending.
			if (v.equals(resendText)) {
				if (canResend) {
					ToastUtils.showToast(layoutContext, phoneNumber);
					startResendCountdown();
					resendCode(phoneNumber, BaseApplication.userType);
				}
			} else if (v.equals(submitButton)) {
				// Each page validates its own field first; a failed check has already shown a
				// toast, and nothing is sent.
				if (page == 1) {
					if (validatePhone()) {
						onPhoneSubmitted(mobileEdit.getText().toString());
					}
				} else if (page == 2) {
					if (validateVerifyCode()) {
						checkVerifyCode(phoneNumber, codeEdit.getText()
								.toString());
					}
				} else if (page == 3) {
					if (validatePassword()) {
						resetPassword(phoneNumber, verifyCode, pwdEdit
								.getText().toString());
					}

				}
			}
		}

	};

	private TaskCallbackHandler sendCodeCallback = new TaskCallbackHandler() {
		@Override
		protected void handleResultData(Object result) {
			showToast(R.string.password_retake_send_ok);
			// The task result is cast to String and used as the account for page 2.
			openVerifyPage((String) result);
		}
	};

	private TaskCallbackHandler resendCallback = new TaskCallbackHandler() {
		@Override
		protected void handleResultData(Object result) {
			showToast(R.string.signup_toast_resend_ok);
		}
	};

	private TaskCallbackHandler verifyCallback = new TaskCallbackHandler() {
		@Override
		protected void handleResultData(Object result) {
			// Forwards the code field's text as read when the callback runs.
			openResetPage(phoneNumber, codeEdit.getText().toString());
		}
	};

	private TaskCallbackHandler resetCallback = new TaskCallbackHandler() {
		@Override
		protected void handleResultData(Object result) {
			// Finishing here ends the flow, because each earlier page finished itself on
			// hand-over.
			showToast(R.string.password_retake_pwd_ok);
			((PasswordRetakeActivity) context).finish();
		}
	};

	private void showToast(int resid) {
		ToastUtils.showToast(layoutContext, layoutContext.getResources().getString(
				resid));
	}

}
