/*
 * Builds the sign-up page where a user reports a head photo, name, gender, birthday and college,
 * and checks them before submission. Each constructor inflates the layout and calls onResume,
 * which binds the views, attaches the shared click and name listeners, posts the delayed keyboard
 * hide, records today's date, starts a Baidu location request and starts the IM service. Helper
 * classes write back into its public fields: the date dialog fills the birth fields, activity
 * results fill college and the head path, and the upload callback sets headUploaded. validateForm
 * then reads these fields in a fixed order and shows a toast for the first failure.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.PhotoDialogActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.cache.FilterDatabase;
import com.fentetix.android.fentetix.task.CheckNameTask;
import com.fentetix.android.fentetix.task.HeadUploadTask;
import com.fentetix.android.fentetix.util.BirthdayFormatter;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.MyButton;
import com.fentetix.android.fentetix.view.MyTopView;

import java.util.Calendar;
import java.util.Date;

public class ReportBasicInfoLayoutFrame extends BaseTaskLayout{
	/**
	 * The helper callbacks log under this same literal tag.
	 */
	public final String logTag= "SignUpBasicInfoLayout";
	public Context layoutContext;
	public TextView headTipTv, sexTips, nameTips, birthdayTips, schoolTips;
	public ImageView headImage;
	public ProgressBar progressBar;
	public Button manButton, femaleButton;
	public TextView genderTv, birthdayTv, educationTv, collegeTv, departmentTv;
	public EditText nameEdit;
	public int gender;
	public String cachedValue = null;
	public String name, birthday, college, department;
	public LinearLayout birthdayLayout, schoolLayout;
	public String headPath;
	/**
	 * Set false whenever an upload starts and true only when AvatarUploadCallback reports success.
	 */
	public boolean headUploaded = false;
	public MyButton submitButton;
	
	/**
	 * Default birth date, which is also where the picker opens; the month is stored 1-based.
	 */
	public int birthYear = 1994, birthMonth = 6, birthDay = 15;
	/**
	 * Filled by initCurrentDate with a 1-based month, matching birthMonth, so checkAge can compare
	 * the two directly.
	 */
	public int currentYear = 0, currentMonth = 0, currentDay = 0;
	public boolean loaded = false;
	/**
	 * Per-check skip flags; this class reads index 0 for the name, 1 for gender, 2 for birthday
	 * and age, and 3 for college. A true entry makes validateForm skip that check.
	 */
	public boolean[] skipChecks = new boolean[5];
	public void onSubmitDone(){
		
	}
	public void initCurrentDate(){
		Date date=new Date();   
	    
        date.setTime(System.currentTimeMillis());   
          
        Calendar calendar=Calendar.getInstance();   
        calendar.setTime(date);   
        currentYear=calendar.get(Calendar.YEAR);   
        currentMonth=calendar.get(Calendar.MONTH);   
        // Calendar.MONTH is 0-based, so January becomes 1 here.
        currentMonth=currentMonth+1;
        currentDay =calendar.get(Calendar.DAY_OF_MONTH);   
	}
	
	public ReportBasicInfoLayoutFrame(Context context) {
		super(context);
		this.layoutContext=context;
		LayoutInflater.from(context).inflate(R.layout.signup_basicinfo, this);
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// onResume must run after inflation, since it looks up views inside the inflated layout.
		onResume();
	}
	public ReportBasicInfoLayoutFrame(Context context, AttributeSet attrs){
		super(context, attrs);
		this.layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.signup_basicinfo, this);
		onResume();
	}
	public boolean hasName(){
		// Whitespace is trimmed first; a name containing the literal 新用户 counts as unset.
		if(name == null || name.trim().equals("") || name.trim().contains("新用户")){
			return false;
		}
		return true;
	}
	public boolean hasGender(){
		// Only codes 1 and 2 count as set; the default 0 means unset.
		if(gender == 1 || gender == 2){
			return true;
		}
		return false;
	}
	public boolean hasBirthday(){
		// Besides null and blank, the sentinels "0-0-0" and "1900-01-01" and any value starting
		// with "0" count as no birthday.
		if(birthday == null || birthday.trim().equals("") || birthday.trim().equals("0-0-0") || birthday.trim().equals("1900-01-01") || birthday.startsWith("0")){
			return false;
		}
		return true;
	}
	public boolean hasCollege(){
		// The text "null" is treated as missing, the same as null or blank.
		if(college == null || college.trim().equals("") || college.trim().equals("null")){
			return false;
		}
		return true;
	}
	
	public boolean hasDepartment(){
		// Same rule as hasCollege: null, blank or the text "null" means no department.
		if(department == null || department.trim().equals("") || department.trim().equals("null")){
			return false;
		}
		return true;
	}
	@Override
	public void onResume() { // view实例创建以后的初始工作
		headImage = (ImageView) findViewById(R.id.imageHead);
		headImage.setOnClickListener(clickListener);
		
		headTipTv = (TextView) findViewById(R.id.tv_head_tip);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		
		manButton = (Button) findViewById(R.id.btn_man);
		femaleButton = (Button) findViewById(R.id.btn_female);
		sexTips = (TextView) findViewById(R.id.sexTips);
		genderTv = (TextView)findViewById(R.id.genderTv);
		manButton.setOnClickListener(clickListener);
		femaleButton.setOnClickListener(clickListener);
		
		birthdayLayout = (LinearLayout) findViewById(R.id.report_birthday);
		schoolLayout = (LinearLayout) findViewById(R.id.report_school);
		birthdayLayout.setOnClickListener(clickListener);
		schoolLayout.setOnClickListener(clickListener);
		
		nameEdit = (EditText) findViewById(R.id.nameET);
		nameEdit.addTextChangedListener(nameWatcher);
		
		nameTips = (TextView) findViewById(R.id.nameTips);
		birthdayTips = (TextView) findViewById(R.id.birthdayTips);
		birthdayTv = (TextView)findViewById(R.id.birthdayTv);
		birthdayTv.setFocusable(true);
		schoolTips = (TextView) findViewById(R.id.schoolTips);
		educationTv = (TextView)findViewById(R.id.educationTv);
		collegeTv = (TextView)findViewById(R.id.collegeTv);
		departmentTv = (TextView)findViewById(R.id.departmentTv);
		
		submitButton = (MyButton) findViewById(R.id.btn_submit);
		submitButton.setTextWithColor(layoutContext.getString(R.string.report_basicinfo_submit), Color.WHITE);
		submitButton.setOnClickListener(clickListener);
		
		// Posts AvatarLoadTask through a Handler, so the keyboard hide runs 100 ms later rather
		// than during view binding.
		loadHeadImageDelayed();
		// Today's date must be recorded before validateForm calls checkAge, or the age compares
		// against year 0.
		initCurrentDate();
		// Results arrive asynchronously in LocationReceiver, which fills city and stops the
		// client.
		startLocation();
		LoginLayoutFrame.startImService(context);
	}
	
	@Override
	public void onDestroy() {
		// Guards against a client that was never created; stopping ends the periodic 5000 ms
		// scans.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}
	@Override
	public void initTopView(MyTopView topView) {// 顶部标题栏
		super.initTopView(topView);
		topView.setTopTitle(R.string.title_signup_basicinfo);
		topView.setLeftBtnIcon(R.drawable.icon_back);
		topView.setRightBtnStatus(View.GONE);
		// The top-left button logs out of Renren and closes the activity rather than only
		// navigating back.
		topView.setTopLeftClickListener(new LogoutClickListener(this));// 登出
	}
	
	
	/**
	 * Field initializers run after super(...) returns and before the constructor body, so these
	 * listeners already exist when the constructor's onResume attaches them.
	 */
	private TextWatcher nameWatcher = new NameTextWatcher(this);// 姓名输入监听器

	private OnClickListener clickListener = new ReportBasicInfoClickListener(
			this);// 页面控件监听器
	
	/**
	 * Check all form items to validate
	 */
	boolean validateForm() {
		// Checks stop at the first failure with one toast, in this order: photo, name, gender,
		// birthday, college, age, then the name filter. The department is not checked.
		if (!headUploaded) {
			showToast(R.string.signup_tips_nophoto);
			return false;
		}

		if (!skipChecks[0]) {
			// Refreshes the name from the input box; when the name check is skipped, the field
			// keeps its earlier value.
			name = nameEdit.getText().toString();
			boolean isChinese = BirthdayFormatter.isChineseOnly(name);
			if (isChinese == false) {
				showToast(R.string.report_basicinfo_tips_onlychinese);
				return false;
			}
			if (name == null || name.trim().equals("") || name.contains("新用户")) {
				showToast(R.string.report_basicinfo_tips_name);
				return false;
			}

			// Counts UTF-16 chars, so a single Chinese character is too short and two pass.
			if (name.toCharArray().length < 2) {
				showToast(R.string.report_basicinfo_nametooshort);
				return false;
			}
		}

		// Only 0 is rejected here, while hasGender accepts only 1 or 2.
		if (!skipChecks[1] && gender == 0) {
			showToast(R.string.report_basicinfo_tips_sex);
			return false;
		}

		if (!skipChecks[2]) {
			if (birthday == null || birthday.trim().equals("")
					|| birthday.trim().equals("0-0-0")
					|| birthday.trim().equals("1900-01-01")
					|| birthday.startsWith("0")) {
				showToast(R.string.report_basicinfo_tips_birthday);
				return false;
			}
		}

		if (!skipChecks[3]) {
			if (college == null || college.trim().equals("")) {
				showToast(R.string.report_basicinfo_tips_college);
				return false;
			}
		}

		// Age uses the numeric birth fields, not the birthday string, and is skipped together with
		// the birthday check through index 2.
		if (!skipChecks[2] && !checkAge()) {
			return false;
		}
		// The name filter, like the other name checks, is skipped when the name is locked.
		if (skipChecks[0]
				|| FilterDatabase.isFilterPassed(layoutContext, nameEdit.getText()
						.toString())) {
			return true;
		} else {
			showToast(R.string.report_basicinfo_nameillegal);
			return false;
		}
	}
	
	
	/**
	 * Accepts ages from 16 up to 30, comparing the birth fields with today's year, month and day.
	 * A year difference from 17 to 29 always passes. If today is the 10th of March, someone born
	 * 16 years earlier on the 11th of March is too young; someone born 30 years earlier on the
	 * 10th of March passes, and on the 9th is too old.
	 */
	public boolean checkAge(){
		if(currentYear-birthYear<16){
			showToast(R.string.report_basicinfo_tooyoung);
			return false;
		}else if(currentYear-birthYear==16){
			if(currentMonth-birthMonth<0){
				showToast(R.string.report_basicinfo_tooyoung);	
				return false;
			}else if(currentMonth-birthMonth==0 && currentDay-birthDay<0){
				showToast(R.string.report_basicinfo_tooyoung);	
				return false;
			}
		}else{
			if(currentYear-birthYear>30){
				showToast(R.string.report_basicinfo_tooold);
				return false;
			}else if(currentYear-birthYear==30){
				if(currentMonth-birthMonth>0){
					showToast(R.string.report_basicinfo_tooold);	
					return false;
				}else if(currentMonth-birthMonth==0 && currentDay-birthDay>0){
					showToast(R.string.report_basicinfo_tooold);		
					return false;
				}
			}
		}
		return true;
	}
	
	public void showBirthdayPicker(Context context){
		// Converts the stored 1-based month back to the picker's 0-based month.
		new  DatePickerDialog(context, new BirthdaySetListener(this), birthYear, birthMonth-1, birthDay).show();
	}
	
	private LocationReceiver locationReceiver = new LocationReceiver();

	/**
	 * Only RESULT_OK results are handled: 800 is the code pickHeadPhoto starts with, and 100861
	 * returns college and department. The method returns false in every case.
	 */
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		
		Logger.logTag(logTag, "ReportCollegeLayout 返回数据");
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case 800: // 调用头像裁剪回来
			{
				handleHeadPhotoResult(data);
			}
				break;
			case 100861:
			{
				handleCollegeResult(data);
			}
				break;
			default:
				break;
			}
		}
		return false;
	}
	private void handleCollegeResult(Intent data){
		// Either extra may be absent; a null college leaves the college text view unchanged.
		college = data.getStringExtra("college");
		department = data.getStringExtra("department");
		Logger.logTag(logTag, "college:"+college+"  department:"+department);
		if(college!=null){
			collegeTv.setText(college);	
			collegeTv.setVisibility(View.VISIBLE);
		}
		// The literal "department" is treated as no department and hides the view.
		if(department!=null&&!department.equals("department")){
			departmentTv.setText(department);
			departmentTv.setVisibility(View.VISIBLE);
		}else{
			departmentTv.setVisibility(View.GONE);
		}
		// Clears both the education text and its hint once a school result arrives.
		educationTv.setText("");
		educationTv.setHint("");
	}
	private void handleHeadPhotoResult(Intent data){
		Logger.logTag(logTag, "operateHeadPhoto");
		Bundle bundle = data.getExtras();
		// Stored before the upload so AvatarUploadCallback can display this local file on success.
		headPath = bundle.getString("headPath");
		String originalPath = bundle.getString("originalPath");
		Logger.logTag(logTag, "headPath = "+headPath);
		Logger.logTag(logTag, "originalPath = "+originalPath);
		PhotoSet set = new PhotoSet();
		set.setOriginalUrl(headPath);
		set.setMediumUrl("0");
		boolean success = uploadHeadPhoto(BaseApplication.userId, headPath,
				originalPath, true, false);
		// uploadHeadPhoto returns true in every case, so the progress bar always shows here;
		// AvatarUploadCallback hides it when the result arrives.
		if (success) {
			progressBar.setVisibility(View.VISIBLE);
			Logger.logDebug("开始上传头像");
		}
		
	}

	public void loadHeadImageDelayed() {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, as the UI thread does when onResume runs.
		new Handler().postDelayed(new AvatarLoadTask(this), 100);
	}
	
	
	/**
	 * Starts the check asynchronously and returns true regardless; the verdict arrives later in
	 * NameCheckCallback, which toasts only on rejection.
	 */
	boolean checkNickname(String nickname) {
		
		int requestCode = RequestCodes.codeSeven;
		CheckNameTask task = new CheckNameTask(layoutContext,nameCheckCallback,nameCheckCallback,requestCode);
		task.submitNameCheck(nickname);
		return true;
	}
	
	/**
	 * Created with this as both the frame and the enclosing BaseTaskLayout; the same handler is
	 * passed twice to each task.
	 */
	private TaskCallbackHandler nameCheckCallback = new NameCheckCallback(this,this);
	
	private TaskCallbackHandler uploadCallback = new AvatarUploadCallback(this,this);

	
	
	public void showToast(int resId) {
		ToastUtils.showToast(layoutContext, layoutContext.getResources().getString(resId));
	}

	protected void pickHeadPhoto(String title) {
		Bundle bundle = new Bundle();
		bundle.putString("Title", title);
		bundle.putBoolean("isHead", true);
		// Request code 800 must match the case in handleActivityResult, or the cropped photo is
		// never uploaded.
		IntentUtils.startActivityForResultWithExtras((Activity) context,
				PhotoDialogActivity.class, bundle, 800);
	}

	protected boolean uploadHeadPhoto(String userId, String photoPath, String originalPath,
			boolean isHead, boolean uploadOriginal) {
		// Cleared before submitting, so the form cannot pass while an upload is in flight or after
		// one fails.
		headUploaded = false;
		new HeadUploadTask(context, uploadCallback, uploadCallback, RequestCodes.codeUploadHead)
				.submitUpload(userId, photoPath, originalPath, isHead, uploadOriginal);
		return true;
	}
	/**
	 * Keeps the first non-empty city. It stops the client after any non-null location, even one
	 * without a city, so the periodic scans end after the first fix.
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			Logger.logTag(logTag, "onReceiveLocation");
			if (bdLocation != null) {
				Logger.logTag(logTag,
						"location.getCity == " + bdLocation.getCity());
				if (!TextUtils.isEmpty(bdLocation.getCity())) {
					city = bdLocation.getCity();
				}
				if (locationClient != null)
					locationClient.stop();
			}
		}

		@Override
		public void onReceivePoi(BDLocation bdLocation) {

		}

	}

	private void startLocation() {
		// Requests GPS-enabled locations in bd09ll coordinates, with full address data, every 5000
		// ms until the receiver or onDestroy stops the client.
		locationClient = new LocationClient(layoutContext);
		locationClient.registerLocationListener(locationReceiver);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
	}
	private LocationClient locationClient;
	/**
	 * Stays empty until a location with a city arrives.
	 */
	String city="";
}
