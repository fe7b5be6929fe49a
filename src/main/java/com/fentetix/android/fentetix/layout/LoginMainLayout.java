/*
 * Builds the login screen, tries an automatic login, and sends the user on to the next screen once
 * the server answers. Each constructor inflates the layout and calls onResume. onResume first
 * starts a login based on BaseApplication.userType, then binds the buttons, the guide ViewPager
 * and its dot row. When the pager is dragged past the middle of its third page, the login buttons
 * slide in. The superclass reports server results through onFeedError, onProfileParsed and
 * onFeedUploaded. Together with startLoginFlow, these choose between the home, profile-report,
 * phone-binding and signup activities, using state kept in BaseApplication static fields.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renn.rennsdk.RennClient;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.BindMobileActivity;
import com.fentetix.android.fentetix.activity.HomeActivity;
import com.fentetix.android.fentetix.activity.ReportBasicActivity;
import com.fentetix.android.fentetix.activity.SignupBasicInfoActivity;
import com.fentetix.android.fentetix.adapter.GuidePagerAdapter;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.layoutframe.LoginLayoutFrame;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.BirthdayFormatter;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.DotIndicator;

public class LoginMainLayout extends LoginLayoutFrame {

	/**
	 * Container for the login buttons; it starts GONE and only the page-scroll listener shows or
	 * hides it.
	 */
	private LinearLayout loginBtnLayout;

	Button btnLogin;
	Button btnSignup;
	Button btnLoginKaojin;
	ImageView btnCheck;

	private Animation enterAnim;
	private Animation exitAnim;

	private RelativeLayout layoutCheck;

	private ImageView imageBg;
	boolean firstRun = true;

	private ViewPager slidePager = null;
	private GuidePagerAdapter guideAdapter = null;

	private ViewGroup circleLayout = null;

	private ImageView[] dots = null;
	/**
	 * Sets both the size of dots and the number of indicator views that initDots adds to
	 * circleLayout.
	 */
	private final int dotCount = 4;
	private DotIndicator circleIndicator = null;

	private View.OnClickListener clickListener;
	/**
	 * Built in each constructor before onResume runs.
	 */
	RennClient.LoginListener rennLoginListener;

	Context layoutContext;

	private Button btnAgreement;

	public LoginMainLayout(Context context) {
		super(context);
		circleIndicator = null;
		// Created before inflation and onResume, because onResume attaches this listener to every
		// button and would otherwise attach null.
		clickListener = new LoginMainClickListener(this);
		rennLoginListener = new RennLoginListener(this);
		layoutContext = context;
		LayoutInflater.from(layoutContext).inflate(R.layout.login_layout, this);
		// Only this constructor sets fill-parent params; the attribute-set constructor keeps
		// whatever params the parent layout supplies.
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		onResume();
	}

	public LoginMainLayout(Context context, AttributeSet attr) {
		super(context, attr);
		circleIndicator = null;
		clickListener = new LoginMainClickListener(this);
		rennLoginListener = new RennLoginListener(this);
		layoutContext = context;
		LayoutInflater.from(layoutContext).inflate(R.layout.login_layout, this);
		onResume();
	}

	@Override
	public void onResume() {
		Logger.logTag("LoginMainLayout", "登录方式BaseApplication.pf_value:"+BaseApplication.userType);
		if (BaseApplication.userType==ImageSizeConfig.typeOne) {
			if (rennClient.isLogin()) {
				Logger.logTag("LoginMainLayout", "人人网授权成功，直接走登录服务器流程");
				startLoginFlow();
			}
		}else if (BaseApplication.userType==ImageSizeConfig.typeTwo) {
			autoRegisterLogin();
			Logger.logTag("LoginMainLayout", "尝试自注册的自动登录。。。");
		}

		loginBtnLayout = (LinearLayout) findViewById(R.id.layout_login_btn);
		// Hidden on every resume; the buttons become visible again only through
		// PageChangeListener.onPageScrolled.
		loginBtnLayout.setVisibility(View.GONE);
		enterAnim = AnimationUtils.loadAnimation(layoutContext,
				R.anim.login_btn_enter);
		exitAnim = AnimationUtils.loadAnimation(layoutContext,
				R.anim.login_btn_exit);

		btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(clickListener);

		btnSignup = (Button) findViewById(R.id.btn_signup);
		btnSignup.setOnClickListener(clickListener);

		btnLoginKaojin = (Button) findViewById(R.id.btn_login_kaojin);
		btnLoginKaojin.setOnClickListener(clickListener);

		layoutCheck = (RelativeLayout) findViewById(R.id.layout_check);
		layoutCheck.setOnClickListener(clickListener);

		btnCheck = (ImageView) findViewById(R.id.btn_check);

		btnAgreement = (Button) findViewById(R.id.btn_agreement);
		btnAgreement.setOnClickListener(clickListener);

		slidePager = (ViewPager) findViewById(R.id.image_slide_page);
		circleLayout = (ViewGroup) findViewById(R.id.layout_circle_images);
		imageBg = (ImageView) findViewById(R.id.image_bg);
		imageBg.setBackgroundResource(R.drawable.head_bg);

		guideAdapter = new GuidePagerAdapter(layoutContext);
		slidePager.setAdapter(guideAdapter);
		slidePager.setOnPageChangeListener(new PageChangeListener());

		// A fresh indicator is created on each resume, so its state always matches the dots that
		// initDots rebuilds next.
		circleIndicator = new DotIndicator(layoutContext);

		initDots();


	}

	private void initDots() {

		dots = new ImageView[dotCount];

		// Clears the old dots first, so calling onResume again does not leave duplicates; for
		// example, two resumes still leave four dots, not eight.
		circleLayout.removeAllViews();

		circleIndicator.initDots(dotCount);
		for (int i = 0; i < dotCount; i++) {

			dots[i] = circleIndicator.createDot(i);
			// Each dot is wrapped with 10 and 10 of padding before being added, so circleLayout
			// holds the wrappers and dots[i] holds the bare dots that onPageSelected restyles.
			circleLayout.addView(circleIndicator.wrapWithPadding(dots[i], 10,
					10));
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();



		if (imageBg != null) {
			// Clearing the background drawable's callback drops its reference back to this view
			// after destroy.
			Drawable drawable = imageBg.getBackground();
			if (drawable != null) {
				Logger.logTag("LoginMainLayout", "回收背景资源");
				drawable.setCallback(null);
			}
		}

		if (guideAdapter != null) {

			guideAdapter.recycleBitmaps();
		}

	}

	/**
	 * If BaseApplication.cachedItems is not empty, the server call is skipped and the home screen
	 * opens at once. Without a userId, the profile item is uploaded. With a userId but voice
	 * disabled, the upload also happens. In both upload cases, the loading dialog is shown only
	 * when uploadProfileItem returns true. With voice enabled, feeds load, home opens and a
	 * simulated login is reported.
	 */
	final void startLoginFlow() {
		
		if (BaseApplication.cachedItems.size() > 0) {

			LoadingDialog.dismissLoading();

			IntentUtils.startActivityClearTop(layoutContext, HomeActivity.class);
		} else {

			if (BaseApplication.userId != null) {
				startImService(context);
				if (!BaseApplication.isVoiceEnabled()) {
					Logger.logTag("LoginMainLayout", "你还没有绑定手机，可能也还没有上报性别");
					if (uploadProfileItem(BaseApplication.userType, String.valueOf(rennClient.getUid()))) {

						Logger.logTag("LoginMainLayout", "开始登录后台");
						LoadingDialog.showLoading(layoutContext, "正在登录...");


					}					
				} else {
					Logger.logTag("LoginMainLayout", "你已绑定了手机，说明你已上报了性别");
					loadFeeds(rennClient.getUid(), true);
					IntentUtils.startActivityClearTop(layoutContext,
							HomeActivity.class);
					// Sent after the home activity is started; the report runs on the thread pool,
					// so it does not hold up navigation.
					reportSimulatedLogin(BaseApplication.userType,
							String.valueOf(rennClient.getUid()));

				}
			} else {
				if (uploadProfileItem(BaseApplication.userType, String.valueOf(rennClient.getUid()))) {

					Logger.logTag("LoginMainLayout", "开始登录后台");
					LoadingDialog.showLoading(layoutContext, "正在登录...");


				}				
			}
		}
	}

	private void reportSimulatedLogin(final int pf0QQ1Wechat2Rennwang3singpost,
			final String pfuid) {
		Logger.logTag("LoginMainLayout", "模拟登录，上报登录时间");

		// The report runs on the shared BaseApplication pool rather than the UI thread, and its
		// outcome never reaches this method.
		BaseApplication.getThreadPool().execute(
				new SimulatedLoginRunnable(this, pf0QQ1Wechat2Rennwang3singpost, pfuid));
	}

	private boolean autoRegisterLogin() {

		String token = BaseApplication.getUserToken();
		String sessionKey = BaseApplication.getSessionKey();

		Logger.logTag("LoginMainLayout", "自注册" + "  账号：" + token);
		Logger.logTag("LoginMainLayout", "自注册" + "  密码MD5：" + "***");

		// Both values must be non-null and non-blank; a token of "  " counts as missing, and the
		// method then returns false without showing the dialog.
		if (token != null && !token.trim().equals("") && sessionKey != null
				&& !sessionKey.trim().equals("")) {

			LoadingDialog.showLoading(layoutContext, "正在登录...");

			uploadProfileItem(BaseApplication.userType,
					token, sessionKey);

			return true;
		} else {

			return false;
		}
	}


	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		// Shows the login buttons once the pager is swiped past the middle of page 2.
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


			final int pr = 2;

			// Only the swipe from page 2 toward page 3 changes the buttons. At position 3 the
			// method returns early, so buttons shown during that swipe stay visible on the last
			// page. At positions 0 and 1, any buttons already shown are left as they are.
			if (position == 3 || position < pr) {

				return;
			} else {
				// For example, position 2 with offset 0.7 shows the buttons, while offset 0.3
				// hides them. The visibility checks make each animation start only once per
				// crossing.
				if (positionOffset > 0.5) {

					if (loginBtnLayout.getVisibility() != View.VISIBLE) {

						loginBtnLayout.setVisibility(View.VISIBLE);
						btnLogin.setClickable(true);
						layoutCheck.setClickable(true);
						btnAgreement.setClickable(true);
						loginBtnLayout.startAnimation(enterAnim);
					}
				} else {

					if (loginBtnLayout.getVisibility() == View.VISIBLE) {

						loginBtnLayout.setVisibility(View.GONE);
						btnLogin.setClickable(false);
						layoutCheck.setClickable(false);
						btnAgreement.setClickable(false);
						loginBtnLayout.startAnimation(exitAnim);
					}
				}
			}
		}

		@Override
		public void onPageSelected(int position) {

			// Both the DotIndicator and the dots array are updated: exactly the dot whose index
			// equals position gets dot_selected, and every other dot gets dot_none.
			circleIndicator.setSelectedIndex(position);


			Logger.logTag("LoginMainLayout", "onPageSelected == " + position);

			for (int i = 0; i < dots.length; i++) {

				if (position != i) {
					dots[i].setBackgroundResource(R.drawable.dot_none);
				} else {

					dots[position].setBackgroundResource(R.drawable.dot_selected);
				}
			}
		}
	}

	@Override
	protected void onFeedError(int category, UserProfile userProfile) {
		Logger.logTag("LoginMainLayout", "人人网returnLoginData");

		// The category is saved as the user's gender before the status branch, so every path below
		// sees it stored. A status of 0 with category 0 fetches the gender. A status of 0 with any
		// other category opens phone binding with needReport false. Any nonzero status marks voice
		// as enabled and loads feeds with false.
		int status = userProfile.getStatus();
		BaseApplication.setUserId(userProfile.getUserId());

		BaseApplication.saveLoginUserGender(String.valueOf(category));
		
		
		startImService(context);

		if (status == 0) {
			if (category == 0) {
				if (rennClient != null) {
					
					loadGender(rennClient.getUid());
				}
			} else {

				LoadingDialog.dismissLoading();

				Bundle bundle = new Bundle();
				bundle.putBoolean("needReport", false);
				IntentUtils.startActivityWithExtras(layoutContext,
						BindMobileActivity.class, bundle);

			}
		} else {
			Logger.logTag("LoginMainLayout", "你已绑定过了，请上报动态");
			BaseApplication.setVoiceEnabled(true);

			// Unlike the rennClient null check in the status-0 branch, this call assumes
			// rennClient is set.
			loadFeeds(rennClient.getUid(), false);
		}
		
	}


	@Override
	protected void onProfileParsed(String headurl, String name,
			int gender , String birthday, String position, String college) {
		super.onProfileParsed(headurl, name, gender, birthday, position, college);

		Logger.logTag("LoginMainLayout", "returnRennBasicInfo headUrl== "
				+ headurl);
		Logger.logTag("LoginMainLayout", "returnRennBasicInfo name== " + name);
		Logger.logTag("LoginMainLayout", "returnRennBasicInfo gender== "
				+ gender);
		Logger.logTag("LoginMainLayout", "returnRennBasicInfo birthday== "
				+ birthday);
		Logger.logTag("LoginMainLayout", "returnRennBasicInfo college== "
				+ position);
		Logger.logTag("LoginMainLayout", "returnRennBasicInfo department== "
				+ college);

		String birth = BirthdayFormatter.format(birthday);
		if (birth != null) {
			Logger.logTag("LoginMainLayout", "returnRennBasicInfo birthday== "+birth);
		}
		// Any gender other than 1 or 2 is treated as 0; for example, 3 becomes 0 and marks the
		// profile incomplete.
		final int iSex = (gender == 1 || gender == 2) ? gender : 0;

		boolean allCompleted = true;
		if (headurl != null && headurl.contains("http://")) {

		} else {
			Logger.logTag("LoginMainLayout", "头像不完整");
			allCompleted = false;
		}
		if (name == null || name.trim().equals("") || name.contains("新用户")) {
			Logger.logTag("LoginMainLayout", "姓名不完整");
			allCompleted = false;
		}
		if (iSex == 1 || iSex == 2) {

		} else {
			Logger.logTag("LoginMainLayout", "性别不完整");
			allCompleted = false;
		}
		// The birthday is incomplete when it is null after formatting, blank, "0-0-0",
		// "1900-01-01", or starts with "0", such as "0001-01-01".
		if (birth == null) {
			Logger.logTag("LoginMainLayout", "生日不完整");
			allCompleted = false;

		} else if (birth.trim().equals("")
				|| birth.trim().equals("0-0-0")
				|| birth.trim().equals("1900-01-01")
				|| birth.startsWith("0")) {
			Logger.logTag("LoginMainLayout", "生日不完整");
			allCompleted = false;
		}
		if (position == null || position.trim().equals("") || position.trim().equals("null")) {
			Logger.logTag("LoginMainLayout", "学校不完整");
			allCompleted = false;
		}
		if (college == null || college.trim().equals("") || college.equals("null")) {
			Logger.logTag("LoginMainLayout", "学院不完整");
			allCompleted = false;
		}
		

		LoadingDialog.dismissLoading();

		Bundle bundle = new Bundle();
		bundle.putString("headUrl", headurl);
		bundle.putString("name", name);
		bundle.putInt("gender", iSex);
		bundle.putString("birthday", birth);
		// The position argument is stored under the "college" key, and the college argument under
		// "department".
		bundle.putString("college", position);
		bundle.putString("department", college);

		// An incomplete profile opens ReportBasicActivity with isNameFailure false; a complete one
		// goes directly to BindMobileActivity with the same bundle.
		if (!allCompleted) {
			LoadingDialog.dismissLoading();
			bundle.putBoolean("isNameFailure", false);
			IntentUtils.startActivityWithExtras(layoutContext,
					ReportBasicActivity.class, bundle);

		} else {
			IntentUtils.startActivityWithExtras(layoutContext,
					BindMobileActivity.class, bundle);
		}
	}

	@Override
	protected void onFeedUploaded(int category, UserProfile userProfile) {

		Logger.logTag("LoginMainLayout", "自注册returnLoginData");

		LoadingDialog.dismissLoading();
		// The loading dialog is closed before this check, so a blank userId leaves the screen idle
		// with only a log entry.
		if (userProfile.getUserId() != null
				&& !userProfile.getUserId().trim().equals("")) {
			BaseApplication.userId = userProfile.getUserId();

			BaseApplication.setUserId(userProfile.getUserId());
			
			startImService(context);
			
			// A category of 1 or 2 counts as a known gender and leads to the home screen. Any
			// other value opens signup basic info, passing the userId so the profile can be
			// completed.
			if (category != 1 && category != 2) {

				Bundle bundle = new Bundle();
				bundle.putString("userId", userProfile.getUserId());
				IntentUtils.startActivityWithExtras(context,
						SignupBasicInfoActivity.class, bundle);

			} else {
				BaseApplication.saveLoginUserGender(String.valueOf(userProfile
						.getGender()));
				BaseApplication.setVoiceEnabled(true);

				Logger.logTag("LoginMainLayout", "自注册登录userid:"
						+ userProfile.getUserId());
				Logger.logTag("LoginMainLayout", "自注册登录gender:" + category);

				LoadingDialog.dismissLoading();
				IntentUtils.startActivityClearTop(layoutContext,
						HomeActivity.class);
			}
		} else {
			Logger.logTag("LoginMainLayout", "返回状态成功，拿不到userid还是白搭。。。。");
		}
	}
}
