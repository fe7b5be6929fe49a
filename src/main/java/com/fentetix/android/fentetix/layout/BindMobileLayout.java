/*
 * A two-step screen that binds a mobile number to the current user. In step one the user enters
 * the number and requests a verification code; in step two they enter the code, and the bind
 * request is sent. onResume reads the profile extras from the hosting Activity's intent, looks up
 * the views, loads the slide animations, attaches the text watchers and the shared click listener,
 * and calls setStep to show the current step. Network calls go through AccountLoginTask and
 * UserInfoUpdateTask. Their results come back to three callback handlers, which onDestroy shuts
 * down. submitReport saves the gender and nickname in BaseApplication, sends the profile update,
 * and also reports profile fields to StatisticsReporter.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.app.StatisticsReporter;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.layoutframe.LoginLayoutFrame;
import com.fentetix.android.fentetix.task.AccountLoginTask;
import com.fentetix.android.fentetix.task.UserInfoUpdateTask;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.MobileValidator;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.CircleButton;
import com.fentetix.android.fentetix.view.MyTopView;

public class BindMobileLayout extends LoginLayoutFrame {

	private final String TAG = "BindMobile";
	Context bindContext = null;

	private int gender;
	private String userName;
	private String birthday;
	private String department;
	private String college;
	/**
	 * Five flags in the order name, gender, birthday, college, department, as indexed by
	 * reportPersonalInfo; true means that field is sent as null.
	 */
	private boolean[] reportFlags;
	/**
	 * Only 1 and 2 select a layout in setStep; the value survives resumes.
	 */
	private int currentStep = 1;
	private final int waitSeconds = 60;
	private final int maxSendCount = 5;

	/**
	 * Starts at waitSeconds, which is 60.
	 */
	private int countdown = waitSeconds;
	/**
	 * Refreshed from AppPreferences.canBindToday on each sendGetCode.
	 */
	boolean serviceReady = true;
	/**
	 * Overwritten from the intent on every onResume; defaults to true.
	 */
	boolean needReport = true;

	EditText mobileEdit;
	Button finishButton;
	EditText codeEdit;
	private Button getCodeButton;
	private CircleButton topRightButton;
	ImageView clearMobileIcon;
	ImageView clearCodeIcon;

	private LinearLayout stepOneLayout, stepTwoLayout;
	private TextView titleText;
	private TextView tipsText;
	private TextView mobileText;
	private Animation slideLeftOut;
	private Animation slideLeftIn;
	private Animation slideRightOut;
	private Animation slideRightIn;
	/**
	 * Field initialisers run after super(...) and before the constructor body, so these watchers
	 * already exist when the constructor calls onResume, which attaches them.
	 */
	private TextWatcher mobileWatcher = new BindMobilePhoneWatcher(this);
	private TextWatcher codeWatcher = new BindMobileCodeWatcher(this);

	public BindMobileLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindContext = context;
		LayoutInflater.from(context).inflate(R.layout.bind_mobile2, this);
		onResume();
	}

	public BindMobileLayout(Context context) {
		super(context);
		bindContext = context;
		LayoutInflater.from(context).inflate(R.layout.bind_mobile2, this);
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		onResume();
	}

	@Override
	public void initTopView(MyTopView topView) {
		// Kept so setStep can retitle the top bar. setStep null-checks it, because the
		// constructor's onResume can run before initTopView.
		titleText = (TextView) topView.findViewById(R.id.top_title);
		topView.setTopTitle(R.string.title_bind1);
		topView.setLeftBtnIcon(R.drawable.icon_back);
		topView.setRightBtnIcon(R.drawable.icon_forward);
		topRightButton = topView.getBtnTopRight();
		// 使按钮无效。
		topRightButton.setClickable(false);
		// An alpha of 76 out of 255 is about 30% opacity. setStep(1) brings it back to 255 and
		// makes the button clickable, but only when topRightButton is already set at that point.
		topRightButton.getBackground().setAlpha(76);
		topRightButton.getIcon().getBackground().setAlpha(76);

		topView.setTopLeftClickListener(new BindMobileLogoutClickListener(this));
	}

	/**
	 * 展示对应的界面
	 */
	@Override
	public void onResume() {
		// bindContext must be an Activity. Extras are read again on every resume, with needReport
		// defaulting to true and gender to 0.
		needReport = ((Activity) bindContext).getIntent().getBooleanExtra(
				"needReport", true);
		userName = ((Activity) bindContext).getIntent().getStringExtra("name");
		gender = ((Activity) bindContext).getIntent().getIntExtra("gender", 0);
		birthday = ((Activity) bindContext).getIntent().getStringExtra("birthday");
		college = ((Activity) bindContext).getIntent().getStringExtra("college");
		department = ((Activity) bindContext).getIntent().getStringExtra(
				"department");
		// getBooleanArrayExtra returns null when sjData is absent; reportPersonalInfo then sends
		// every field as null.
		reportFlags = ((Activity) bindContext).getIntent()
				.getBooleanArrayExtra("sjData");
		Logger.logTag("BindMobileLayout", "接收到的个人信息");
		Logger.logTag("BindMobileLayout", " name=" + userName);
		Logger.logTag("BindMobileLayout", " gender=" + gender);
		Logger.logTag("BindMobileLayout", " birthday=" + birthday);
		Logger.logTag("BindMobileLayout", " college=" + college);
		Logger.logTag("BindMobileLayout", " department=" + department);

		tipsText = (TextView) findViewById(R.id.tv_bind_tips);
		mobileText = (TextView) findViewById(R.id.tv_mobileno);
		clearMobileIcon = (ImageView) findViewById(R.id.icon_clear);
		// Both clear icons, the get-code button and the finish button share one listener.
		clearMobileIcon.setOnClickListener(clickListener);
		clearCodeIcon = (ImageView) findViewById(R.id.icon_clear2);
		clearCodeIcon.setOnClickListener(clickListener);

		stepOneLayout = (LinearLayout) findViewById(R.id.layout_step1);
		stepTwoLayout = (LinearLayout) findViewById(R.id.layout_step2);
		slideLeftOut = AnimationUtils.loadAnimation(bindContext,
				R.anim.slide_left_out);
		slideLeftIn = AnimationUtils.loadAnimation(bindContext,
				R.anim.slide_left);
		slideRightOut = AnimationUtils.loadAnimation(bindContext,
				R.anim.slide_right_out);
		slideRightIn = AnimationUtils.loadAnimation(bindContext,
				R.anim.slide_right);

		mobileEdit = (EditText) findViewById(R.id.edit_mobile);
		
		mobileEdit.requestFocus();
		// Focuses the number field and opens the keyboard so step one is ready for typing.
		DeviceUtil.showSoftInput(bindContext, mobileEdit);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		finishButton = (Button) findViewById(R.id.btn_finish);

		mobileEdit.addTextChangedListener(mobileWatcher);
		codeEdit.addTextChangedListener(codeWatcher);
		getCodeButton.setOnClickListener(clickListener);
		finishButton.setOnClickListener(clickListener);
		// currentStep keeps its value across resumes, so a resume shows the step the user was on.
		setStep(currentStep);
	}

	/**
	 * Step 1 slides the number layout in from the right and hides the code layout. Step 2 slides
	 * the code layout in from the left, shows the entered number and blocks the get-code button.
	 * Any other value only updates currentStep.
	 */
	void setStep(int step) {
		currentStep = step;
		switch (currentStep) {
		case 1:
			if (titleText != null) {
				titleText.setText(R.string.title_bind1);
			}
			tipsText.setText(R.string.tips_bind_agreement);
			stepOneLayout.startAnimation(slideRightIn);
			stepTwoLayout.startAnimation(slideRightOut);
			stepOneLayout.setVisibility(View.VISIBLE);
			stepTwoLayout.setVisibility(View.GONE);
			getCodeButton.setClickable(true);
			if (topRightButton != null) {
				topRightButton.setClickable(true);
				topRightButton.setVisibility(View.VISIBLE);
				topRightButton.getBackground().setAlpha(255);
				topRightButton.getIcon().getBackground().setAlpha(255);
				// A new BindMobileResendClickListener replaces the earlier one each time step 1 is
				// shown.
				topRightButton.setOnClickListener(new BindMobileResendClickListener(this));
			}
			break;

		case 2:
			if (titleText != null) {
				titleText.setText(R.string.title_bind2);
			}
			tipsText.setText(R.string.tips_bind_waitcode);
			// Copies the number typed in step one, so step two shows the number being bound.
			mobileText.setText(mobileEdit.getText().toString());
			stepOneLayout.startAnimation(slideLeftOut);
			stepTwoLayout.startAnimation(slideLeftIn);
			stepTwoLayout.setVisibility(View.VISIBLE);
			stepOneLayout.setVisibility(View.GONE);
			getCodeButton.setClickable(false);
			if (topRightButton != null) {
				topRightButton.setClickable(true);
				topRightButton.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Shuts down all three task handlers after the base teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		bindCallback.onDestroy();
		getCodeCallback.onDestroy();
		reportCallback.onDestroy();
	}

	/**
	 * 执行请求验证码的操作
	 */
	private boolean requestCode(String mobileNo, String userId, int userType) {
		AccountLoginTask task = new AccountLoginTask(bindContext,
				getCodeCallback, getCodeCallback, RequestCodes.codeThree);
		task.start(0, mobileNo, userId, null, userType);
		return true;
	}

	final void sendGetCode() {
		Logger.logTag(TAG, "sendGetCode");
		// When canBindToday is false, the busy toast is shown and no request is sent.
		serviceReady = AppPreferences.getInstance(bindContext).canBindToday();
		if (!serviceReady) {
			ToastUtils.showToast(bindContext,
					bindContext.getString(R.string.dialog_bing_busy));
		} else {
			// 发送请求下载验证码的网络请求。
			requestCode(mobileEdit.getText().toString(),
					BaseApplication.userId, BaseApplication.userType);
		}
	}

	/**
	 * Only checks length: null or fewer than 4 characters fails, for example "123", and shows the
	 * error toast and background; "abcd" passes.
	 */
	boolean checkCode(String code) {
		if (code == null || code.length() < 4) {
			ToastUtils.showToastResId(bindContext, R.string.toast_tips_vcode_error);
			codeEdit.setBackgroundResource(R.drawable.input_error);
			return false;
		}
		return true;
	}

	private boolean isValidMobile(String mobileNo) {
		return MobileValidator.isValid(mobileNo);
	}
	/**
	 * A length other than 11 fails at once. Otherwise MobileValidator checks the text currently in
	 * mobileEdit. Both failures show the same toast and a half-error background. A null argument
	 * throws a NullPointerException.
	 */
	final boolean checkMobile(String mobile){
		if (mobile.length() == 11) {
			boolean isValid = isValidMobile(mobileEdit.getText().toString());
			if (isValid) {
				return true;
			}
			ToastUtils.showToastResId(bindContext,
					R.string.toast_tips_mobile_error);
		} else {
			ToastUtils.showToastResId(bindContext,
					R.string.toast_tips_mobile_error);
		}
		mobileEdit.setBackgroundResource(R.drawable.input_half_error);
		return false;
	}

	/**
	 * 发送绑定请求
	 */
	final boolean bindMobile(String mobile, String userId, String code,
			int userType) {
		AccountLoginTask mTask = new AccountLoginTask(bindContext, bindCallback,
				bindCallback, RequestCodes.codeFive);
		mTask.start(1, mobile, userId, code, userType);
		return true;
	}

	/**
	 * In step 2 it switches back to step 1 and returns false. In step 1, or any other step, it
	 * returns true and changes nothing.
	 */
	public boolean handleBack() {
		boolean consume = true;
		Logger.logTag(TAG, "按下了返回键" + "currentStep == " + currentStep);
		if (currentStep == 2) {
			consume = false;
			setStep(1);
		}
		return consume;
	}

	@Override
	protected void tryUploadPending() {
		super.tryUploadPending();
		// After the base behaviour, the finish button is enabled again.
		finishButton.setEnabled(true);
	}

	private void reportPersonalInfo() {
		// 只上报标记为 false 的项，其余项为 null。
		String reportName = null, reportGenderStr = null, reportBirthday = null, reportSchool = null, reportDepartment = null;
		// With flags present, the array needs at least five entries, or indexing throws an
		// exception.
		if (reportFlags != null) {
			reportName = reportFlags[0] ? null : userName;
			// Gender is sent as its decimal string, for example 0 becomes "0".
			reportGenderStr = reportFlags[1] ? null : String.valueOf(gender);
			reportBirthday = reportFlags[2] ? null : birthday;
			reportSchool = reportFlags[3] ? null : college;
			reportDepartment = reportFlags[4] ? null : department;
		}
		StatisticsReporter.getInstance(bindContext).reportBasicInfo(
				BaseApplication.userId, reportName, reportGenderStr,
				reportBirthday, reportSchool, reportDepartment,
				BaseApplication.userType);
	}

	/**
	 * 提交个人资料
	 * 
	 * @param userId
	 *            用户id
	 * @param userName
	 *            用户名
	 * @param gender
	 *            用户性别
	 * @param birthday
	 *            用户生日
	 * @param college
	 *            用户学校
	 * @param department
	 *            用户学院
	 */
	private boolean reportInfo(String userId, String userName, int gender,
			String birthday, String college, String department,
			int userType) {
		// The profile update goes to reportCallback, and the method returns true in every case.
		UserInfoUpdateTask task = new UserInfoUpdateTask(bindContext,
				reportCallback, reportCallback, RequestCodes.codeFiftyThree);
		task.updateBasicInfo(userId, userName, gender, birthday, college,
				department, userType);
		return true;
	}

	final void submitReport() {

		BaseApplication.saveLoginUserGender(String.valueOf(gender));
		BaseApplication.setUserNick(userName);
		// This local needReport hides the field and is always true, because reportInfo always
		// returns true; so reportPersonalInfo runs every time, and the intent's needReport is not
		// consulted here.
		boolean needReport = reportInfo(BaseApplication.userId, userName,
				gender, birthday, college, department, BaseApplication.userType);
		if (needReport) {
			Logger.logTag(TAG, "开始上报:姓名，性别，生日，学校，学院");
			reportPersonalInfo();
		}
	}

	/**
	 * Like the watchers, these handlers and clickListener are set by field initialisers before the
	 * constructor body runs. So clickListener exists when onResume attaches it, and the handlers
	 * exist when the tasks and onDestroy use them.
	 */
	private BaseTaskLayout.TaskCallbackHandler bindCallback = new BindMobileTaskCallback(this,this);
	
	private View.OnClickListener clickListener = new BindMobileClickListener(this);
	private BaseTaskLayout.TaskCallbackHandler getCodeCallback = new BindMobileTaskHandler(this,this);
	private BaseTaskLayout.TaskCallbackHandler reportCallback = new BindMobileUploadHandler(this,this);


}
