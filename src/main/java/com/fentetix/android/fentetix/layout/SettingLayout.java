/*
 * Builds the settings screen: shake and sound switches, plus about, feedback and logout buttons.
 * All clicks go to one shared SettingClickListener. onResume, also called from the constructor,
 * binds the views and draws each switch from the stored preference. setResponseState enables or
 * disables the controls together while a request is pending.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.MyButton;

public class SettingLayout extends BaseTaskLayout {
	
	private final String logTag = "Setting";
	
	Context settingContext;
	private RelativeLayout sharkLayout;
	
	private RelativeLayout soundLayout;

	Button sharkButton;
	
	Button soundButton;

	private Button aboutButton;
	
	private MyButton logoutButton, feedbackButton;

	/**
	 * Local copies of the stored shake and sound preferences, used to pick each switch drawable.
	 */
	boolean sharkOn;
	boolean soundOn;
	
	/**
	 * Only the XML constructor exists, and it binds everything immediately through onResume.
	 */
	public SettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		settingContext = context;

		LayoutInflater.from(context).inflate(R.layout.app_setting, this);
		onResume();
	}
	
	@Override
	public String getTopTitle() {
		return settingContext.getString(R.string.title_setting);
	}

	/**
	 * Calling this again re-reads the preferences, so the switches match stored values after
	 * returning to the screen.
	 */
	@Override
	public void onResume() {

		sharkLayout = (RelativeLayout) findViewById(R.id.layout_shark);
		soundLayout = (RelativeLayout) findViewById(R.id.layout_sound);
		
		sharkButton = (Button) findViewById(R.id.btn_shark);
		soundButton = (Button) findViewById(R.id.btn_sound);

		aboutButton = (Button) findViewById(R.id.btn_about);

		logoutButton = (MyButton) findViewById(R.id.btn_logout);
		logoutButton.setTextWithColor(settingContext.getString(R.string.btn_logout), -1);
		feedbackButton = (MyButton) findViewById(R.id.btn_feedback);
		feedbackButton.setTextWithColor(settingContext.getString(R.string.btn_feedback), -1);
		feedbackButton.setTextColor(settingContext.getResources().getColor(R.color.low_orange));
		
		sharkLayout.setOnClickListener(clickListener);
		soundLayout.setOnClickListener(clickListener);
		
		sharkButton.setOnClickListener(clickListener);
		soundButton.setOnClickListener(clickListener);

		aboutButton.setOnClickListener(clickListener);

		logoutButton.setOnClickListener(clickListener);
		feedbackButton.setOnClickListener(clickListener);
		
		//初始化开关状态
		sharkOn = AppPreferences.getInstance(settingContext).isMessageShakeState();
		soundOn = AppPreferences.getInstance(settingContext).isMessageSoundState();
		
		Logger.logTag(logTag, "isSharkOn = "+sharkOn);
		Logger.logTag(logTag, "isSoundOn = "+soundOn);
		
		// The switches are drawn with background images, not a checked state, so the drawable must
		// be updated whenever the flag changes.
		setSwitchBackground(sharkButton, sharkOn);
		setSwitchBackground(soundButton, soundOn);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Created before the constructor body, so onResume can attach it to every control.
	 */
	private View.OnClickListener clickListener = new SettingClickListener(this);
	
	/**
	 * 设置开关背景
	 */
	final void setSwitchBackground(View v, boolean isOn) {
		// on shows switch_on and off shows switch_off. The view's own state is not changed.
		if (isOn)
			v.setBackgroundResource(R.drawable.switch_on);
		else
			v.setBackgroundResource(R.drawable.switch_off);
	}

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds this layout.
	 */
	final Handler handler = new Handler();

	Runnable updateRunnable = new SettingExitRunnable(this);
	
	/**
	 * Toggles both enabled and clickable on the shake, sound, about and logout controls in one
	 * step. The feedback button is not changed here.
	 */
	@Override
	protected void setResponseState(boolean bRespose){
		super.setResponseState(bRespose);
		
		sharkLayout.setEnabled(bRespose);
		soundLayout.setEnabled(bRespose);
		
		sharkButton.setEnabled(bRespose);
		soundButton.setEnabled(bRespose);
		
		aboutButton.setEnabled(bRespose);
		
		logoutButton.setEnabled(bRespose);
		
		sharkLayout.setClickable(bRespose);
		soundLayout.setClickable(bRespose);
		
		sharkButton.setClickable(bRespose);
		soundButton.setClickable(bRespose);
		
		aboutButton.setClickable(bRespose);
		
		logoutButton.setClickable(bRespose);
	}
}
