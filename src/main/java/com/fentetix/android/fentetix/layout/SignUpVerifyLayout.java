/*
 * Second sign-up step: shows the phone number, accepts the SMS code and registers the account.
 * onResume reads the account and password extras written by SignUpAccountLayout.goToVerify, starts
 * a 60-second resend countdown and schedules the keyboard. The resend text and the submit button
 * share one SignUpVerifyClickListener, and register reports to SignUpVerifyTaskCallback. Only one
 * SignUpVerifyCountDownTimer is kept at a time, and onDestroy cancels it.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.task.AccountLoginTask;
import com.fentetix.android.fentetix.task.RegisterTask;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.MyButton;
import com.fentetix.android.fentetix.view.MyTopView;

public class SignUpVerifyLayout extends BaseTaskLayout {
	private final String tag="SignUpVerifyLayout";
	private TextView mobileText;// 手机号文字
	TextView resendText;// 重发文字
	EditText verifyEdit;// 用户输入
	Context verifyContext = null;
	private MyButton submitButton;// 提交按钮

	// 用户输入与服务器交互的数据
	String account=null, password=null;
	/**
	 * Cleared whenever a countdown starts; it is package-visible, like resendText.
	 */
	boolean resendAvailable = false;// 计时器是否完毕，可以重发
	private SignUpVerifyCountDownTimer resendTimer = null;// 当前的重发计时器

	public SignUpVerifyLayout(Context context) {
		super(context);
		verifyContext = context;
		LayoutInflater.from(verifyContext).inflate(R.layout.signup_verify, this);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));//填充父空间
		onResume();
	}

	public SignUpVerifyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		verifyContext = context;
		LayoutInflater.from(verifyContext).inflate(R.layout.signup_verify, this);
		onResume();
	}
	
	@Override
	public void onResume() {
		// 调出输入
		mobileText = (TextView) findViewById(R.id.signup_verify_mobile);

		resendText = (TextView) findViewById(R.id.signup_verify_resend);
		resendText.setOnClickListener(clickListener);

		verifyEdit = (EditText) findViewById(R.id.verify_edit);

		submitButton = (MyButton) findViewById(R.id.btn_submit);
		submitButton.setTextWithColor(verifyContext.getString(R.string.signup_submit_verify), Color.WHITE);
		submitButton.setOnClickListener(clickListener);

		Intent mIntent = ((Activity) verifyContext).getIntent();
		// getExtras() must be non-null here, so this screen has to be started with a Bundle; a
		// missing key yields null and takes the error branch.
		account = mIntent.getExtras().getString("account");
		password = mIntent.getExtras().getString("password");

		if (account != null && password != null) {
			mobileText.setText(getResources().getString(
					R.string.signup_tips_verify2)
					+ "(+86) " + account);

		} else {
			ToastUtils.showToast(verifyContext, "加载出错");
			((Activity) verifyContext).finish();
		}
		// The countdown starts even after finish() on bad extras, so a timer exists until
		// onDestroy cancels it.
		startResendCountdown();
		
		new Handler().postDelayed(new SignUpVerifyKeyboardRunnable(this), 100);
	}
	

	@Override
	public void onDestroy() {
		// The timer is cancelled before super.onDestroy, and the field is cleared so a later
		// startResendCountdown does not cancel it twice.
		if (resendTimer != null) {
			resendTimer.cancel();
			resendTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化顶部
	 */
	@Override
	public void initTopView(MyTopView topview) {
		super.initTopView(topview);
		topview.setTopTitle(R.string.title_signup_verify);
		topview.setLeftBtnIcon(R.drawable.icon_back);
		topview.setRightBtnStatus(View.GONE);
		topview.setTopLeftClickListener(new SignUpVerifyCloseListener(this));

	}

	/**
	 * 注册方法
	 */
	final void register(String acct, String pwd, String check,
			String deviceId, int deviceType) {
		// The dialog is shown before the task starts; this class never dismisses it.
		LoadingDialog.showLoading(verifyContext, "正在注册...");
		RegisterTask task = new RegisterTask(verifyContext,
				requestCallback, requestCallback,
				RequestCodes.codeFiftyOne);
		// Results arrive on requestCallback, registered as both handlers under
		// RequestCodes.codeFiftyOne.
		task.start(1,
				acct, pwd, check, deviceId, deviceType);
	}
	
	/**
	 * 响应按钮点击
	 */
	private OnClickListener clickListener = new SignUpVerifyClickListener(this);

	private BaseTaskLayout.TaskCallbackHandler requestCallback = new SignUpVerifyTaskCallback(
			this, this);

	/**
	 * 显示toast提示
	 * @param resId
	 */
	private void showToast(int resId) {
		ToastUtils.showToast(verifyContext, verifyContext.getResources().getString(
				resId));
	}
	
	/**
	 * 校验输入的验证码
	 */
	final boolean validateCode() {
		boolean isInputValid = true;
		String code = verifyEdit.getText().toString();
		// Only a minimum is enforced: three characters fail, four or more pass, and there is no
		// digit check.
		if (code.toCharArray().length < 4) {
			showToast(R.string.signup_tips_verifyerror);
			isInputValid = false;
		}
		return isInputValid;
	}

	private void startResendCountdown() {
		// The resend text is made unclickable and set to its normal colour while the countdown
		// runs.
		resendText.setClickable(false);
		resendAvailable = false;
		resendText.setTextColor(getResources().getColor(
				R.color.signup_verify_resend_normal));
		// Any running timer is cancelled first, so repeated calls never leave two countdowns
		// ticking.
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		SignUpVerifyCountDownTimer timer = new SignUpVerifyCountDownTimer(
				this, 60 * 1000, 1000);
		resendTimer = timer;
		timer.start();
	}

	void requestSmsAgain(String mobile, String uid, int usertype) {
		// The countdown restarts before the request is sent, and this task is given null for both
		// handlers.
		startResendCountdown();
		AccountLoginTask task = new AccountLoginTask(verifyContext, null, null,
				RequestCodes.codeThree);
		task.start(0, mobile, uid, null,
				usertype);
	}

}
