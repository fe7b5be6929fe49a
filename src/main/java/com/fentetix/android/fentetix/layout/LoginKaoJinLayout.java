/*
 * Runs the account-and-password login screen. onResume binds the input fields, the submit button
 * and the forgot-password view to LoginKaoJinClickListener and prefills the account from the
 * stored user token. It also hooks every non-text view so touches outside the inputs reach
 * LoginKaoJinTouchListener. validateInput checks the two fields, and login hashes account plus
 * password and passes both to uploadProfileItem. The LoginLayoutFrame base reports the answer to
 * onFeedUploaded, which stores the returned user id, token, session key and gender and starts the
 * IM service. It then sends returning users to HomeActivity and new ones to
 * SignupBasicInfoActivity.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.HomeActivity;
import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.activity.SignupBasicInfoActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.layoutframe.LoginLayoutFrame;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.Md5Util;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.MyButton;
import com.fentetix.android.fentetix.view.MyTopView;

public class LoginKaoJinLayout extends LoginLayoutFrame{

	private final String logTag = "LoginKaoJinLayout";

	private ScrollView scrollView;

	EditText accountEdit;
	EditText passwordEdit;
	/**
	 * Read by onFeedUploaded to build the token and session key; nothing in this class assigns
	 * them, so they must already hold the submitted values when the reply arrives.
	 */
	String  account;
	String  password;

	private MyButton submitButton;
	private TextView forgetPwdView;

	private View.OnClickListener clickListener = new LoginKaoJinClickListener(this);

	Context layoutContext;


	// 本类的构造方法，主要负责实例化控件，绑定事件
	public LoginKaoJinLayout(Context context) {
		super(context);
		layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.login_kaojin, this);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
		onResume();
	}

	public LoginKaoJinLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.login_kaojin, this);
		onResume();
	}
	// 资源重新调用时候的时候....
	@Override
	public void onResume() {
		// Runs from both constructors, so views are bound and listeners set during construction.
		scrollView = (ScrollView) findViewById(R.id.scroll_login);

		accountEdit = (EditText) findViewById(R.id.account_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		
		//键盘问题
		setupUI(scrollView);

		submitButton = (MyButton) findViewById(R.id.btn_submit);
		submitButton.setTextWithColor(layoutContext.getString(R.string.login_submit), Color.WHITE);
		submitButton.setOnClickListener(clickListener);

		forgetPwdView = (TextView) findViewById(R.id.forget_pwd);
		forgetPwdView.setOnClickListener(clickListener);

		// A missing or blank token leaves the account empty and focuses it; otherwise the token
		// fills the account field and focus moves to the password.
		if (BaseApplication.getUserToken() != null&&!BaseApplication.getUserToken().trim().equals("")) {

			accountEdit.setText(BaseApplication.getUserToken());
			passwordEdit.requestFocus();
		} else{
			accountEdit.requestFocus();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initTopView(MyTopView cmTopView) {
		super.initTopView(cmTopView);
		cmTopView.setTopTitle(R.string.title_login_kaojin);
		cmTopView.setLeftBtnIcon(R.drawable.icon_back);
		cmTopView.setRightBtnStatus(View.GONE);
		cmTopView.setTopLeftClickListener(new LogoutClickListener(this));
	}

	

	/**
	 * execute login operation
	 */
	void login(String account, String temp) {
		// Hides the keyboard 100 ms later; it is posted before the null check, so it runs even
		// when login stops early.
		new Handler().postDelayed(new KeyboardHideRunnable(this), 100);

		if (account ==null||temp == null) {
			ToastUtils.showToast(layoutContext, "加载出错");
			return;
		}
		LoadingDialog.showLoading(layoutContext, "正在登录...");
		
		
		
		// The password is sent only inside md5Hex of the account followed by it: account
		// 13800000000 and password abcdef hash the string 13800000000abcdef.
		uploadProfileItem(BaseApplication.userType, account, Md5Util.md5Hex(account
				+ temp));
	}
	
	@Override
	protected void onFeedUploaded(int type, UserProfile userProfile) {
		Logger.logTag(logTag, "returnLoginData");
		LoadingDialog.dismissLoading();
		// An empty or blank user id ends here with only a log line, after the loading dialog has
		// already been dismissed.
		if(userProfile.getUserId()!=null&&!userProfile.getUserId().trim().equals(""))
		{
			BaseApplication.userId = userProfile.getUserId();
			BaseApplication.setUserId(userProfile.getUserId());
			startImService(context);
			BaseApplication.setUserToken(account);
			// Uses the same concatenation as login, so the session key equals the hash that was
			// sent only when the account and password fields match login's arguments.
			BaseApplication.setSessionKey(Md5Util.md5Hex(account+ password));
			BaseApplication.setUserId(userProfile.getUserId());
			BaseApplication.saveLoginUserGender(String.valueOf(userProfile.getGender()));
			Logger.logTag(logTag, "returnLoginData userid:" + userProfile.getUserId());
			Logger.logTag(logTag, "returnLoginData gender:" + userProfile.getGender());
			//若是老用户，转至主页
			if (type == 1 || type == 2) {
				BaseApplication.setVoiceEnabled(true);
				LoadingDialog.dismissLoading();
				// Closes the login activity only if it still exists and is not already finishing,
				// before clearing the stack to HomeActivity.
				if (LoginActivity.instance != null && !LoginActivity.instance.isFinishing())
					LoginActivity.instance.finish();
				
				IntentUtils.startActivityClearTop(context, HomeActivity.class);
				
			} else {//新用户

				Bundle bundle = new Bundle();
				bundle.putString("userId", userProfile.getUserId());
				// New users carry their user id to the basic-info signup screen; this path neither
				// enables voice nor finishes LoginActivity.
				IntentUtils.startActivityWithExtras(context, SignupBasicInfoActivity.class, bundle);	
				
			 //若是新用户，进入填资料页面		
			}
		}
		else
		{
			//返回有问题。。。
			Logger.logTag(logTag, "返回状态成功，拿不到userid还是白搭。。。。");
		}
	}
	
	/**
	 * Checks in order and stops at the first failure with its own toast: empty account, account
	 * under 11 characters, empty password, password under 6 characters. Emptiness is tested on
	 * trimmed text but length on the raw text; 13800000000 has 11 characters and passes the
	 * account checks.
	 */
	final boolean validateInput() {
		String phone = accountEdit.getText().toString();
		if (phone.trim().equals("")) {
			showTip(R.string.signup_tips_nophone);
			return false;
		}

		char cha[] = phone.toCharArray();
		if (cha.length < 11) {
			showTip(R.string.signup_tips_phoneerror);
			return false;
		}

		// The phone variable is reused here to hold the password text.
		phone = passwordEdit.getText().toString();
		if (phone.trim().equals("")) {
			showTip(R.string.signup_tips_nopassword);
			return false;
		}

		char cha1[] = phone.toCharArray();
		if (cha1.length < 6) {
			showTip(R.string.signup_tips_passworderror);
			return false;
		}

		return true;
	}
	
	private void showTip(int stringId){
		ToastUtils.showToast(layoutContext, layoutContext.getResources().getString(stringId));
	} 	
	
	// 处理键盘
	public void setupUI(View view) {
		// Non-text views get a touch listener
		if(!(view instanceof EditText)) {
			// Every view except EditText gets the touch listener, the scroll view root included,
			// so a touch anywhere outside an input reaches it.
			view.setOnTouchListener(new LoginKaoJinTouchListener(this));
		}
		//If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			// Recurses depth-first through every ViewGroup so nested children are covered; views
			// added after this call get no listener unless it is run again.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}	
}
