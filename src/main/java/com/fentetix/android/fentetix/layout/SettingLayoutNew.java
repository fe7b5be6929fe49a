/*
 * Shows and edits settings: search distance, age range, shake and sound switches, contact and
 * Renren binding, and the app version. Each constructor inflates the layout and then calls
 * onResume. onResume looks up the views, wires the shared listener objects and calls refreshViews,
 * which copies values from BaseApplication.userSettings and AppPreferences onto them. The listener
 * and callback fields hold helper objects that receive this layout and reach its package-visible
 * views and flags. setResponseState enables or disables the interactive controls together in one
 * call.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.MyButton;
import com.fentetix.android.fentetix.view.RangeSeekBar;

public class SettingLayoutNew extends BaseTaskLayout{
	private final String tag = "SettingLayoutNew";
	/**
	 * This field is kept apart from the inherited context and used for inflation, resources and
	 * the switch preferences.
	 */
	Context settingContext = null;
	// UI elements
	private RelativeLayout sharkLayout, soundLayout;
	Button sharkButton, soundButton;
	private Button aboutButton;
	private MyButton logoutButton, feedbackButton;
	/**
	 * Cached switch states, reloaded from AppPreferences in refreshViews; they are
	 * package-visible, like the buttons and texts here, for the helper classes in this package.
	 */
	boolean sharkEnabled, soundEnabled;
	private LinearLayout renrenLayout, contactLayout;
	private Button renrenButton, contactButton;
	private ImageView renrenCheckIcon, contactCheckIcon;
	private TextView versionText;
	TextView distanceText, ageText;
	private SeekBar distanceSeekBar;
	RangeSeekBar ageRangeSeekBar;

	public SettingLayoutNew(Context context) {
		super(context);
		settingContext = context;
		// The layout must be inflated into this before onResume, because onResume's findViewById
		// calls need the children to exist.
		LayoutInflater.from(settingContext).inflate(R.layout.app_setting_new, this);
		// Only the one-argument constructor sets fill-parent params; the XML constructor leaves
		// sizing to the attributes.
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));//填充父空间
		onResume();
	}

	public SettingLayoutNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		settingContext = context;
		LayoutInflater.from(settingContext).inflate(R.layout.app_setting_new, this);
		onResume();
	}

	/**
	 * find the views and attach their listeners
	 */
	@Override
	public void onResume() {
		
		distanceText  = (TextView) findViewById(R.id.tv_distance);
		ageText  = (TextView) findViewById(R.id.tv_age);
		
		distanceSeekBar = (SeekBar) findViewById(R.id.seek_distance);
		// seekBarListener and the other listener fields are set by field initializers, which Java
		// runs before the constructor body, so they are non-null when the constructors call
		// onResume.
		distanceSeekBar.setOnSeekBarChangeListener(seekBarListener);
		ageRangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeseek_age);
		ageRangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
		
		sharkLayout = (RelativeLayout) findViewById(R.id.layout_shark);
		soundLayout = (RelativeLayout) findViewById(R.id.layout_sound);
		sharkButton = (Button) findViewById(R.id.btn_shark);
		soundButton = (Button) findViewById(R.id.btn_sound);
		aboutButton = (Button) findViewById(R.id.btn_about);
		logoutButton = (MyButton) findViewById(R.id.btn_logout);
		logoutButton.setTextWithColor(settingContext.getString(R.string.btn_logout), Color.WHITE);
		feedbackButton = (MyButton) findViewById(R.id.btn_feedback);
		feedbackButton.setTextWithColor(settingContext.getString(R.string.btn_feedback), Color.WHITE);
		feedbackButton.setTextColor(settingContext.getResources().getColor(R.color.low_orange));
		renrenLayout = (LinearLayout) findViewById(R.id.layout_relate_renren);
		contactLayout = (LinearLayout) findViewById(R.id.layout_relate_contact);
		renrenButton = (Button) findViewById(R.id.btn_relate_renren);
		contactButton = (Button) findViewById(R.id.btn_relate_contact);
		renrenCheckIcon = (ImageView) findViewById(R.id.btn_relate_renren_check);
		contactCheckIcon = (ImageView) findViewById(R.id.btn_relate_contact_check);
		versionText = (TextView) findViewById(R.id.appsetting_version);
		
		sharkLayout.setOnClickListener(clickListener);
		soundLayout.setOnClickListener(clickListener);
		sharkButton.setOnClickListener(clickListener);
		soundButton.setOnClickListener(clickListener);
		aboutButton.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		feedbackButton.setOnClickListener(clickListener);
		
		renrenButton.setOnClickListener(clickListener);
		contactButton.setOnClickListener(clickListener);
		renrenLayout.setOnClickListener(clickListener);
		contactLayout.setOnClickListener(clickListener);

		// refreshViews is called last, so every view it touches has already been found.
		refreshViews();
	}

	/**
	 * init views, refresh views with data attached
	 */
	final void refreshViews() {
		distanceText.setText(describeDistance(BaseApplication.userSettings.getDistance()));
		distanceSeekBar.setProgress(BaseApplication.userSettings.getDistance());
		
		// A saved max age at or above the bar's upper bound is shown as the bound. For example,
		// with an absolute max of 40 and a saved max of 45, the text uses 40 and passes true.
		if(BaseApplication.userSettings.getMaxAge()>=ageRangeSeekBar.getAbsoluteMaxValue().intValue()){
			ageText.setText(describeAgeRange(BaseApplication.userSettings.getMinAge(),ageRangeSeekBar.getAbsoluteMaxValue().intValue(),true));
		}else{
			ageText.setText(describeAgeRange(BaseApplication.userSettings.getMinAge(),BaseApplication.userSettings.getMaxAge(),false));
		}
		// The bar gets the saved values as they are; only the text is capped.
		ageRangeSeekBar.setSelectedMinValue(BaseApplication.userSettings.getMinAge());
		ageRangeSeekBar.setSelectedMaxValue(BaseApplication.userSettings.getMaxAge());

		sharkEnabled = AppPreferences.getInstance(settingContext).isMessageShakeState();
		soundEnabled = AppPreferences.getInstance(settingContext).isMessageSoundState();
		setSwitchState(sharkButton, sharkEnabled);
		setSwitchState(soundButton, soundEnabled);
		// 与人人网、手机联系人绑定情况
		if (AppPreferences.getInstance(context).isReportContact()) {
			// Once contacts are bound, the button becomes a plain "bound" label with no background
			// that ignores clicks; the Renren block below does the same.
			contactButton.setText("已绑定");
			contactCheckIcon.setVisibility(View.VISIBLE);
			contactButton.setTextColor(getResources().getColor(R.color.setting_report_done_color));
			contactButton.setBackgroundDrawable(null);
			contactButton.setClickable(false);
		}
		if (AppPreferences.getInstance(context).isReportRenRen()) {
			renrenButton.setText("已绑定");
			renrenCheckIcon.setVisibility(View.VISIBLE);
			renrenButton.setTextColor(getResources().getColor(R.color.setting_report_done_color));
			renrenButton.setBackgroundDrawable(null);
			renrenButton.setClickable(false);
		}
		// 版本号
		String versionName;
		try {
			versionName = settingContext.getPackageManager().getPackageInfo(
					settingContext.getPackageName(), 0).versionName;
			// The version name is appended straight after the app name.
			versionText
					.setText(settingContext.getResources().getString(R.string.app_name)
							+ versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the text shows only the app name.
			versionText
					.setText(settingContext.getResources().getString(R.string.app_name));
			e.printStackTrace();
		}

	}

	@Override
	public void resumeResponse() {
		
		super.resumeResponse();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.logTag(tag, "match setting on Destroy");
	}

	@Override
	public String getTopTitle() {
		return settingContext.getString(R.string.title_setting);
	}
	
	/**
	 * set a view's background as switch on/off state
	 * @param button
	 * @param enabled
	 */
	final void setSwitchState(View button, boolean enabled) {
		// Only the background changes; the button's enabled state is left as it is.
		if (enabled) {
			button.setBackgroundResource(R.drawable.switch_on);
		} else {
			button.setBackgroundResource(R.drawable.switch_off);
		}
	}
	
	/**
	 * Example: 5 gives "优先查找距离我5公里".
	 */
	String describeDistance(int distance){
		StringBuilder sb=new StringBuilder();
		sb.append("优先查找距离我");
		sb.append(distance);
		sb.append("公里");
		return sb.toString();
	}
	
	/**
	 * Example: 18 and 30 give "年龄在18至30之间".
	 */
	String describeAgeRange(int min,int max,boolean unlimit){
		StringBuilder sb=new StringBuilder();
		sb.append("年龄在");
		sb.append(min);
		sb.append("至");
		sb.append(max);
		sb.append("之间");
		return sb.toString();
	}
	
	
	@Override
	protected void setResponseState(boolean isResponding) {
		super.setResponseState(isResponding);
		// Each control gets the same value for enabled and clickable; the range bar also gets
		// setTouchable.
		distanceSeekBar.setEnabled(isResponding);
		ageRangeSeekBar.setEnabled(isResponding);
		
		distanceSeekBar.setClickable(isResponding);
		ageRangeSeekBar.setClickable(isResponding);
		ageRangeSeekBar.setTouchable(isResponding);
		
		sharkLayout.setEnabled(isResponding);
		soundLayout.setEnabled(isResponding);
		sharkButton.setEnabled(isResponding);
		soundButton.setEnabled(isResponding);
		aboutButton.setEnabled(isResponding);
		logoutButton.setEnabled(isResponding);
		
		sharkLayout.setClickable(isResponding);
		soundLayout.setClickable(isResponding);
		sharkButton.setClickable(isResponding);
		soundButton.setClickable(isResponding);
		aboutButton.setClickable(isResponding);
		logoutButton.setClickable(isResponding);
	}
	
	private RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener=new SettingRangeChangeListener(this);

	/**
	 * One instance receives clicks from all eleven views wired in onResume.
	 */
	private OnClickListener clickListener = new SettingLayoutNewClickListener(this);
	
	
	ResultListener sharkSwitchListener=new RenrenBindCallback(this);
	
	ResultListener soundSwitchListener=new ContactBindCallback(this);
	
	private SeekBar.OnSeekBarChangeListener seekBarListener=new DistanceSeekBarListener(this);
	
	/**
	 * new Handler() binds to the Looper of the thread that constructs the layout, so anything
	 * posted through it runs on that thread.
	 */
	final Handler uiHandler = new Handler();
	
	Runnable deferredRunnable=new SettingExitRunnable2(this);

}
