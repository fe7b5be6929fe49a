/*
 * First sign-up step: collects a phone number and a password, validates them and moves on to the
 * verification screen. onResume binds the views, focuses the account field and schedules the
 * keyboard. validateInput checks both fields. submitAccount requests an SMS code through
 * AccountLoginTask, whose results go to SignUpAccountTaskCallback, but goes straight to goToVerify
 * when the number matches the last one forwarded. goToVerify records that number in lastAccount
 * and starts SignupVerifyActivity with the account and password in a Bundle.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.SignupVerifyActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.task.AccountLoginTask;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.MyButton;
import com.fentetix.android.fentetix.view.MyTopView;

public class SignUpAccountLayout extends BaseTaskLayout {
	private final String tag = "SignUpAccountLayout";
	EditText accountEdit, passwordEdit;// 用户输入
	private LinearLayout passwordLayout;// 密码布局
	Context signUpContext = null;//上下文
	private MyButton submitButton;// 提交按钮
	/**
	 * Starts non-null so submitAccount can call equals on it; only goToVerify updates it.
	 */
	private String lastAccount = "";// 上次使用的手机号

	public SignUpAccountLayout(Context context) {
		super(context);
		signUpContext = context;
		LayoutInflater.from(context).inflate(R.layout.signup_account, this);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));//填充父空间
		onResume();
	}

	public SignUpAccountLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		signUpContext = context;
		LayoutInflater.from(context).inflate(R.layout.signup_account, this);
		onResume();
	}

	@Override
	public void initTopView(MyTopView topview) {
		super.initTopView(topview);
		topview.setTopTitle(R.string.title_signup_account);
		topview.setLeftBtnIcon(R.drawable.icon_back);
		topview.setRightBtnStatus(View.GONE);
		topview.setTopLeftClickListener(new SignUpAccountCloseListener(this));
	}
	
	@Override
	public void onResume() {
		// 调出输入
		accountEdit = (EditText) findViewById(R.id.account_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordLayout = (LinearLayout) findViewById(R.id.signup_password_layout);

		submitButton = (MyButton) findViewById(R.id.btn_submit);
		submitButton.setTextWithColor(signUpContext.getString(R.string.signup_submit_account), Color.WHITE);
		submitButton.setOnClickListener(clickListener);

		// Focus is given now, but the keyboard opens from the runnable posted 100 ms later.
		accountEdit.requestFocus();
		requestFocusDelayed();
	}
	
	/**
	 * 延时弹出输入法
	 */
	private void requestFocusDelayed(){
		// Each call creates a new Handler bound to the calling thread's Looper and queues a fresh
		// keyboard runnable.
		new Handler().postDelayed(new SignUpAccountKeyboardRunnable(this), 100);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private OnClickListener clickListener = new SignUpAccountClickListener(this);
	
	/**
	 * 提交校验输入是否有效
	 */
	final boolean validateInput() {
		boolean isInputValid = true;

		//得到输入框值并判空
		String account = accountEdit.getText().toString();
		// Whitespace-only input counts as empty; the length check below uses the untrimmed text.
		if (account.trim().equals("")) {
			showToast(R.string.signup_tips_nophone);
			isInputValid = false;
			return isInputValid;
		} else {
			// 是否11位
			if (account.toCharArray().length < 11) {
				showToast(R.string.signup_tips_phoneerror);
				isInputValid = false;
				return isInputValid;
			}
		}
		//得到输入框值并判空
		String password = passwordEdit.getText().toString();
		if (password.trim().equals("")) {
			showToast(R.string.signup_tips_nopassword);
			isInputValid = false;
			return isInputValid;
		} else {
			// 是否6位以上
			if (password.toCharArray().length < 6) {
				showToast(R.string.signup_tips_passworderror);
				isInputValid = false;
				return isInputValid;
			}
		}
		
		return isInputValid;
	}

	/**
	 * 提交账号
	 * @param account
	 * @param password
	 */
	final void submitAccount(String account, String password) {
		// Submitting the number that was already forwarded skips a new request; resending is left
		// to the verify screen.
		if (lastAccount.equals(account)) {
			Logger.logTag(tag, "号码没改变，直接跳转到验证码页面，要重发在验证码页面点击重发");
			goToVerify(account, password);
		} else {
			
			// On null input the hosting Activity is closed, so signUpContext must be an Activity.
			if (account != null && password != null) {
				// requestSms sends only the account; the password is not given to the task.
				requestSms(account, BaseApplication.userId, BaseApplication.userType);
			} else {
				ToastUtils.showToast(signUpContext, "加载出错");

				((Activity) signUpContext).finish();
			}
		}
	}

	/**
	 * 获取验证码，请求服务器
	 * @param mobile String 要注册的手机号
	 * @param uid String 用户id
	 * @param usertype int 用户类型
	 */
	private boolean requestSms(String mobile, String uid, int usertype) {
		AccountLoginTask task = new AccountLoginTask(signUpContext,
				requestCallback, requestCallback,
				RequestCodes.codeThree);
		// Results come back to requestCallback, which is registered as both handlers under
		// RequestCodes.codeThree.
		task.start(0, mobile, uid, null, usertype);
		return true;
	}

	private BaseTaskLayout.TaskCallbackHandler requestCallback = new SignUpAccountTaskCallback(
			this, this);

	/**
	 * 跳转到验证码界面
	 * @param account 电话号码
	 * @param password String 密码
	 */
	final void goToVerify(String account, String password) {
		// The number is recorded before navigating, so resubmitting the same number from this
		// screen goes straight back to verification.
		this.lastAccount = account;
		requestFocusDelayed();
		Bundle b = new Bundle();
		// The keys "account" and "password" must match what SignUpVerifyLayout.onResume reads from
		// the intent extras.
		b.putString("account", account);
		b.putString("password", password);
		IntentUtils.startActivityWithExtras(context, SignupVerifyActivity.class, b);
	}

	private void showToast(int resId) {
		// Resolves the resource id to text through signUpContext.
		ToastUtils.showToast(signUpContext, signUpContext.getResources().getString(resId));
	}
}
