/*
 * Collects and shows the sign-up profile: photo, name, gender, birthday, college and department.
 * It then either sends the stored data on to BindMobileActivity or re-submits only the name.
 * initCurrentDate chooses the data source from the "isNameFailure" extra and records it in loaded.
 * It also fills skipChecks, which locks and greys each field that already has a value.
 * onSubmitDone branches on loaded. In the name-failure path, checkNickname starts an update task
 * whose callback is taskListener, and validateForm and startLocation both end by finishing the
 * hosting Activity.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.BindMobileActivity;
import com.fentetix.android.fentetix.activity.NameFailureActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.cache.LoginUserStore;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.im.utils.ImNotifyUtils;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.layoutframe.ReportBasicInfoLayoutFrame;
import com.fentetix.android.fentetix.task.UserInfoUpdateTask;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ProfileGuardUtil;

public class ReportBasicLayout extends ReportBasicInfoLayoutFrame{

	private final String logTag2 = "ReportBasicLayout";
	
	/**
	 * Java runs field initializers before the constructor body, so this callback exists before any
	 * method can start a task. The same instance is passed as both of the task's listener
	 * arguments in checkNickname.
	 */
	private BaseTaskLayout.TaskCallbackHandler taskListener = new ReportBasicTaskCallback(
			ReportBasicLayout.this,ReportBasicLayout.this);
	
	public ReportBasicLayout(Context context) {
		super(context);
	}

	public ReportBasicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs after the parent has set up the views. Every widget touched here must already be bound,
	 * and layoutContext must be an Activity, because each branch casts it to read the intent.
	 */
	@Override
	public void initCurrentDate() {
		super.initCurrentDate();
		
		// loaded means the user arrived after a failed name check. It defaults to false when the
		// extra is absent.
		loaded = ((Activity) layoutContext).getIntent().getBooleanExtra("isNameFailure",
				false);
		Logger.logTag(logTag2, "isNameFailure:" + loaded);
		
		if (loaded) {
			// 姓名审核失败进入该页面，那么头像是已经上传成功的
			headUploaded = true;
			// In this path every value except the name comes from the stored login user. The name
			// is cleared so the user must type a new one.
			UserProfile loginUser = LoginUserStore.getInstance(layoutContext).getUser();
			headPath = loginUser.getHeadPhoto().getUrlForSize(PhotoSet.SIZE_LARGE);
			name = null; // 用户要求重新输入
			gender = loginUser.getGender();
			// The string concatenation turns the stored birthday, education and department values
			// into text for the views below.
			birthday = loginUser.getBirthday() + "";
			college = loginUser.getEducation() + "";
			department = loginUser.getDepartment()+ "";
			
		} else {
			// In normal sign-up, each value comes from the extras passed in by the previous step.
			headPath = ((Activity) layoutContext).getIntent().getStringExtra("headUrl");
			name = ((Activity) layoutContext).getIntent().getStringExtra("name");
			gender = ((Activity) layoutContext).getIntent().getIntExtra("gender", 0);
			birthday = ((Activity) layoutContext).getIntent().getStringExtra("birthday");
			college = ((Activity) layoutContext).getIntent().getStringExtra("college");
			department = ((Activity) layoutContext).getIntent().getStringExtra("department");
		}
		
		//设置默认不可编辑
		skipChecks = new boolean[5];
		// Each slot locks one field when it already has a value: 0 name, 1 gender, 2 birthday, 3
		// college, 4 department. This array is also forwarded to BindMobileActivity as "sjData".
		skipChecks[0] = hasName();
		skipChecks[1] = hasGender();
		skipChecks[2] = hasBirthday();
		skipChecks[3] = hasCollege();
		skipChecks[4] = hasDepartment();
		
		if (loaded) {
			// After a name failure, everything except the name is forced read-only. For example,
			// gender stays locked even if hasGender() returned false, while slot 0 still depends
			// on hasName().
			skipChecks[2] = skipChecks[3] = skipChecks[4] = skipChecks[1] = true;	
		}

		int SIGN_Grey = layoutContext.getResources().getColor(
				R.color.signup_basicinfo_namefailure_text);
		
		// 设置头像
		if (headPath != null && !headPath.trim().equals("")) {
			// A non-blank photo URL means the photo is already uploaded. The picture is shown with
			// a disk cache, the upload tip is hidden, and tapping the image is disabled.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.signup_avatar_btn).showImageOnFail(R.drawable.photo_failed)
					.cacheOnDisk(true).build();
			ImageLoader.getInstance().displayImage(headPath, headImage, options);
			headTipTv.setVisibility(View.GONE);
			headImage.setClickable(false);
			headUploaded = true;
		}

		// 设置昵称
		if (skipChecks[0]) {
			// The name is filled in and made non-editable only when there is text. The grey colour
			// is still applied whenever slot 0 is set.
			if (name != null) {
				nameEdit.setText(name);
				
				nameEdit.setClickable(false);
				nameEdit.setFocusable(false);
			}
			nameEdit.setTextColor(SIGN_Grey);
			nameTips.setTextColor(SIGN_Grey);
		}

		// 设置性别
		if (skipChecks[1]) {
			// The code 2 maps to "女". Any other code, including the 0 default from the intent,
			// maps to "男".
			String sex = gender == 2 ? "女" : "男";
			if (sex != null) {
				genderTv.setText(sex);
				genderTv.setCompoundDrawables(null, null, null, null);
			}
			genderTv.setVisibility(View.VISIBLE);
			manButton.setVisibility(View.GONE);
			femaleButton.setVisibility(View.GONE);
			sexTips.setTextColor(SIGN_Grey);
			genderTv.setTextColor(SIGN_Grey);
		}
		
		// 生日
		if (skipChecks[2]) {
			// `birthday + ""` shows the literal "null" if no birthday was supplied.
			birthdayTv.setText(birthday + "");
			birthdayTv.setVisibility(View.VISIBLE);
			birthdayTv.setCompoundDrawables(null, null, null, null);
			birthdayLayout.setClickable(false);
			birthdayTips.setTextColor(SIGN_Grey);
			birthdayTv.setTextColor(SIGN_Grey);
		}

		// 学校
		if (skipChecks[3] && skipChecks[4]) {
			// The school row is locked only when both college and department are locked. A blank
			// department hides its view instead of showing an empty line.
			educationTv.setVisibility(View.GONE);
			collegeTv.setVisibility(View.VISIBLE);
			if (college != null) {
				collegeTv.setText(college);
			}
			if (department != null && !department.trim().equals("")) {
				departmentTv.setVisibility(View.VISIBLE);
				departmentTv.setText(department);
			} else {
				departmentTv.setVisibility(View.GONE);
			}
			collegeTv.setClickable(false);
			departmentTv.setClickable(false);
			schoolLayout.setClickable(false);

			schoolTips.setTextColor(SIGN_Grey);
			collegeTv.setTextColor(SIGN_Grey);
			departmentTv.setTextColor(SIGN_Grey);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * Gender buttons are disabled once submission starts. The name-failure path only re-reports
	 * the name; otherwise all collected values go on to mobile binding.
	 */
	@Override
	public void onSubmitDone() {
		super.loadHeadImageDelayed();
		manButton.setEnabled(false);
		femaleButton.setEnabled(false);
		
		Logger.logTag(logTag2, "isNameFailure:" + loaded);
		if (loaded) {
			checkNickname(name);
		} else {
			Logger.logTag(logTag2,"go to  BindMobileActivity");
			// The literal "department" is treated as having no department chosen and is sent as an
			// empty string.
			if(department.equals("department")){
				department = "";
			}
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putInt("gender", gender);
			bundle.putString("birthday", birthday);
			bundle.putString("college", college);
			bundle.putString("department", department);
			bundle.putBooleanArray("sjData", skipChecks);
			IntentUtils.startActivityWithExtras(layoutContext, BindMobileActivity.class,bundle);
		}
	}
	
	/**
	 * 上报新的姓名
	 */
	private void checkNickname(String nickname){
		
		// The nickname is stored on the application first, then the update task is started with
		// codeFiftyThree. A loading dialog covers the screen while the request runs.
		BaseApplication.setUserNick(nickname);
		
		UserInfoUpdateTask task = new UserInfoUpdateTask(
				layoutContext, taskListener, taskListener, RequestCodes.codeFiftyThree);
		task.updateName(BaseApplication.userId, nickname, BaseApplication.userType);
		
		Logger.logTag(logTag2, "开始上报:姓名");
		
		LoadingDialog.showLoading(layoutContext, "正在处理中...");
		
	}
	
	/**
	 * Clears the must-change-name flag and writes the new name into the stored profile. It then
	 * clears notification 8007, refreshes chat messages, applies the forced-page rules and closes
	 * this screen.
	 */
	final void validateForm() {
		AppPreferences.getInstance(BaseApplication.appContext).setMustChangeName(false);
		
		UserProfile profile = LoginUserStore.getInstance(layoutContext).getUser();
		profile.setRealName(name);
		// loginInProgress receives whatever saveUser returns, not a fixed value.
		BaseApplication.loginInProgress = LoginUserStore.getInstance(layoutContext).saveUser(profile);
		ImNotifyUtils.clearNotification(layoutContext, 8007);
		ChatUtil.notifyMessageChanged(layoutContext);
		
		NameFailureActivity.isForeground = false;
		ProfileGuardUtil.enforceForcedPages(layoutContext);
		((Activity)layoutContext).finish();
	}
	
	/**
	 * Same exit steps as validateForm, but without touching the stored profile or notifications.
	 */
	final void startLocation() {
		AppPreferences.getInstance(BaseApplication.appContext).setMustChangeName(false);
		NameFailureActivity.isForeground = false;
		ProfileGuardUtil.enforceForcedPages(layoutContext);
		((Activity)layoutContext).finish();
	}

}
