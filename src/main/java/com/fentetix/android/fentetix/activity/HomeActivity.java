/*
 * Hosts the main screen: a MainView that moves between five lazily built layouts, each tied to a
 * tab index (0 recommend, 2 profile, 3 match settings, 4 settings, 5 map). Each show method
 * creates its layout on first use or resumes it later, hands its listener duty to the MainView and
 * moves there. The lifecycle callbacks then check mainView.currentIndex to hide, show or refresh
 * only the layout on screen. A receiver registered in onCreate is removed in onDestroy, which also
 * tears down the created layouts and releases ShareSDK and image memory.
 */
package com.fentetix.android.fentetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activityframe.BaseActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.layout.MatchSettingLayout;
import com.fentetix.android.fentetix.layout.MyMapLayout;
import com.fentetix.android.fentetix.layout.ProfileLayout;
import com.fentetix.android.fentetix.layout.RecommendLayout;
import com.fentetix.android.fentetix.layout.SettingLayoutNew;
import com.fentetix.android.fentetix.layoutframe.RecommendListLayoutFrame;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ProfileGuardUtil;
import com.fentetix.android.fentetix.util.RelationUploader;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.MainView;
import com.fentetix.android.fentetix.view.MyRelativelayout;

/**
 * 主页activity
 * 
 */
public class HomeActivity extends BaseActivity {
	private String logTag = "HomeActivity";

	MainView mainView;

	private ProfileLayout profileLayout;

	private RecommendLayout recommendLayout;

	private SettingLayoutNew settingLayout;

	private MatchSettingLayout matchSettingLayout;

	private MyMapLayout mapLayout;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainView = new MainView(this);

		mainView.setLeftClickListeners(leftClickListener);
		
		setContentView(mainView);
		context = this;

		// The receiver listens for four actions; it is unregistered in onDestroy, so the two calls
		// must stay paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.yuanlaiphone.im.newmessage");
		filter.addAction("com.fentetix.android.fentetix.block.user");
		filter.addAction("com.fentetix.android.fentetix.be.blocked");
		filter.addAction("com.yuanlaiphone.get.friendlist");
		registerReceiver(receiver, filter);

		// With at least one entry in BaseApplication.cachedItems the recommend tab opens first; an
		// empty cache opens the map tab.
		if (BaseApplication.cachedItems.size() > 0) {
			showRecommend(true);
		} else {
			showMap(true);
		}
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so receiver and
	 * leftClickListener are already set when onCreate registers and attaches them.
	 */
	private BroadcastReceiver receiver = new HomeReceiver(this);
	

	private View.OnClickListener leftClickListener = new HomeClickListener(this);

	/**
	 * Index 2. Like the other show methods, it builds the layout on the first call and afterwards
	 * only resumes it, so its state survives tab switches; isOnLeft is cleared before the move.
	 */
	final void showProfile(boolean afanim) {
		mainView.isOnLeft = false;

		if (profileLayout == null) {
			profileLayout = new ProfileLayout(HomeActivity.this);
		} else {
			profileLayout.resumeResponse();
		}
		mainView.setListenerDuty(profileLayout.getListenerDuty());
		mainView.goToView2(profileLayout, afanim, 2);
	}
	
	/**
	 * Shared by the recommend and map layouts.
	 */
	private RecommendListLayoutFrame.ViewManager recommendListener = new HomeRecommendListener(this);

	final void showRecommend(boolean afanim) {
		mainView.isOnLeft = false;

		if (recommendLayout == null) {
			recommendLayout = new RecommendLayout(this);
			recommendLayout.setViewManager(recommendListener);
		} else {
			recommendLayout.resumeResponse();
		}
		mainView.setListenerDuty(recommendLayout.getListenerDuty());
		mainView.goToView2(recommendLayout, afanim, 0);
	}

	final void showSettings(boolean afanim) {
		mainView.isOnLeft = false;

		if (settingLayout == null) {
			settingLayout = new SettingLayoutNew(HomeActivity.this);
		} else {
			settingLayout.resumeResponse();
		}
		mainView.setListenerDuty(settingLayout.getListenerDuty());
		mainView.goToView2(settingLayout, afanim, 4);
	}

	final void showMap(boolean afanim) {
		mainView.isOnLeft = false;

		if (mapLayout == null) {
			mapLayout = new MyMapLayout(this);
			mapLayout.setViewManager(recommendListener);
			
		} else {
			mapLayout.resumeResponse();
		}
		mainView.setListenerDuty(mapLayout.getListenerDuty());
		mainView.goToView2(mapLayout, afanim, 5);
	}

	final void showMatchSettings(boolean afanim) {
		mainView.isOnLeft = false;
		if (matchSettingLayout == null) {
			matchSettingLayout = new MatchSettingLayout(HomeActivity.this);

		} else {
			matchSettingLayout.resumeResponse();
		}
		mainView.setListenerDuty(matchSettingLayout.getListenerDuty());
		mainView.goToView2(matchSettingLayout, afanim, 3);
	}

	@Override
	protected void onDestroy() {
		// Only layouts that a show method has created are non-null and torn down here.
		super.onDestroy();

		if (mapLayout != null)
		{
			mapLayout.onDestroy();	
		}
		
		if (profileLayout != null) {
			profileLayout.onDestroy();
		}
		if (recommendLayout != null) {
			recommendLayout.onDestroy();
		}
		if (settingLayout != null) {
			settingLayout.onDestroy();
		}
		if (mainView != null) {
			mainView.onDestroy();
		}

		unregisterReceiver(receiver);

		ShareSDK.stopSDK(this);

		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume sends message 0 to the same handler; the two messages pair up across pause and
		// resume.
		mainView.handler.sendEmptyMessage(1);
		// The map is hidden only when it exists and is the tab on screen; onResume shows it again
		// under the same test.
		if (mapLayout != null && mainView.currentIndex == 5)
		{
			mapLayout.hideMap();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// profileLayout exists only once showProfile has created it. The current
		// user's own profile is reloaded.
		if (profileLayout != null) {
			profileLayout.getProfile(BaseApplication.userId, BaseApplication.userId, 4,
					BaseApplication.userType);
		}
		Toast.makeText(this, "您之前上传的生活照审核未通过", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mainView.handler.sendEmptyMessage(0);
		
		// Read from the intent that launched the activity; when set, the profile tab is forced and
		// the rest of onResume is skipped.
		boolean pictureFailure = getIntent().getBooleanExtra("update", false);
		// 图片类型不符时跳转到个人主页
		if(pictureFailure)
		{
			ImLogger.log("PICTYPE", "not correct type");
			showProfile(true);
			MyRelativelayout mcl = (MyRelativelayout) mainView.findViewById(R.id.main_center);
			mcl.setIntercept(false);

		} 
		else {
			// setIntercept(true) is used only when isOnLeft is set and tab 2 is current; every
			// other case, including the forced profile above, passes false.
			if (mainView.isOnLeft && mainView.currentIndex == 2) {
				MyRelativelayout mcl = (MyRelativelayout) mainView.findViewById(R.id.main_center);
				mcl.setIntercept(true);
			} else {
				MyRelativelayout mcl = (MyRelativelayout) mainView.findViewById(R.id.main_center);
				mcl.setIntercept(false);
			}

			Logger.logTag("Home", "当前tab == " + mainView.currentIndex);

			if (mapLayout != null && mainView.currentIndex == 5) {
				mapLayout.showMap();
			}

			if (profileLayout != null && mainView.currentIndex == 2) {
				Logger.logTag("Home", "当前tab显示个人主页");
				profileLayout.resumeResponse();
			}

			// The flag skips the forced pages for one resume only: it is cleared here, so the next
			// resume enforces them.
			if (ProfileGuardUtil.enabled) {
				ProfileGuardUtil.enabled = false;
				Logger.logTag(logTag, "MessageTool.isFirstShowMessage");

			} else {
				ProfileGuardUtil.enforceForcedPages(context);
				Logger.logTag(logTag, "MessageTool恢复弹出页面");
			}

			// The relationship upload runs once: the preference flag is set unconditionally right
			// after the call, so later resumes skip it.
			if (!AppPreferences.getInstance(context).isReportRelationship()) {
				Logger.logTag(logTag, "需要上报关系链");
				RelationUploader.uploadAll(context);
				AppPreferences.getInstance(context).setReportRelationship(true);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both created layouts, whatever its request code.
		if (profileLayout != null) {
			profileLayout.handleActivityResult(requestCode, resultCode, data);
		}
		if (recommendLayout != null) {
			recommendLayout.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		Logger.logTag("Home", "onRestart");
		// Coming back to this activity refreshes the profile only when it is the tab on screen,
		// then refreshes the MainView messages.
		if (profileLayout != null && mainView.currentIndex == 2) {
			Logger.logTag("Home", "当前tab显示个人主页");
			profileLayout.resumeResponse();
		}

		if (mainView != null) {
			mainView.refreshMessages();
		}

	}

	private long lastBackTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a first press at 10000 ms stores 10000 and toasts; a second at 11500 is
			// within 2000 ms, so the task moves to the back instead of finishing. False is
			// returned in every case and super is never called.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				lastBackTime = System.currentTimeMillis();
				ToastUtils.showToast(this, "再点一次退出");
				return false;
			} else {
				moveTaskToBack(true);

			}
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
