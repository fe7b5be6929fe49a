/*
 * Holds process-wide login and app state in static fields. onCreate restores them from
 * AppPreferences, and the setters for login fields write each change back so memory and storage
 * match. Any static accessor that goes through prefs() or getDataStore() reads appContext, so
 * onCreate must have run first. onCreate also queues one job on the four-thread pool: it reports
 * activation once and reads this version's server switches. reportException turns a failed task's
 * exception into a toast, and logout clears the in-memory user and the stored user.
 */
package com.fentetix.android.fentetix.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.data.UserFilter;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.exception.HttpRequestException;
import com.fentetix.android.fentetix.exception.NetworkException;
import com.fentetix.android.fentetix.exception.ParseException;
import com.fentetix.android.fentetix.exception.UrlException;
import com.fentetix.android.fentetix.http.HttpManager;
import com.fentetix.android.fentetix.response.TaskNotifier;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 应用程序：全局状态。登录状态启动时从 AppPreferences 恢复，写入时同时保存。
 */
public class BaseApplication extends Application {

	private static BaseApplication instance = null;
	/**
	 * Read by prefs() and getDataStore() on every call, so they depend on onCreate having assigned
	 * it.
	 */
	public static Context appContext = null;

	/** 当前登录用户 id */
	public static String userId = null;
	/** 登录平台 ImageSizeConfig.typeOne / typeTwo，即请求头 pf */
	public static int userType = 0;
	/**
	 * Filled from DeviceUtil in onCreate and sent as a decimal string in the startup switch
	 * request.
	 */
	public static int versionCode = 0;
	/** 匹配条件 */
	public static UserFilter userSettings = null;
	/**
	 * Private so changes go through setUserInfo or the field setters below, which also persist
	 * them.
	 */
	private static UserProfile userInfo = null;

	/** 推荐卡片队列 */
	public static ArrayList<RecommendData> cachedItems = new ArrayList<RecommendData>();
	/** 剩余的推荐人数 */
	public static int pendingCount = 0;
	/** 当前位置，未知时为 null */
	public static Double latitude = null;
	public static Double longitude = null;

	/** 按请求码取消任务 */
	public static TaskNotifier locationHelper = new TaskNotifier();

	public static boolean showSplash = false;
	public static boolean loginInProgress = false;
	public static boolean avatarUploadInProgress = false;
	/**
	 * Starts true and is set false only when the server's first switch value is exactly "0"; a
	 * failed request leaves it true.
	 */
	public static boolean avatarUploadEnabled = true;
	public static boolean partyEnabled = false;

	/** IM 已连接 */
	private static boolean imConnected = false;
	/** IM 已登录 */
	private static boolean imLoggedIn = false;

	/**
	 * Built when the class loads, so it exists before onCreate. StatisticsReporter and other
	 * callers share it through getThreadPool.
	 */
	private static ExecutorService threadPool = Executors.newFixedThreadPool(4);
	/**
	 * Built on first use by getDataStore.
	 */
	private static HttpManager dataStore = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// These two come first because prefs() below reads appContext.
		instance = this;
		appContext = this;
		versionCode = DeviceUtil.getVersionCode(this);
		// Stored statically so it can be sent as the cnl header with requests.
		ImageUrlParser.channel = getString(R.string.SERVER_CNL_VALUE);

		// Restores login state saved by the setters, so a restarted process comes back logged in.
		AppPreferences prefs = prefs();
		userType = prefs.getServerPfValue();
		userId = prefs.getLoginUserId();
		userInfo = prefs.getLoginUser();
		userSettings = prefs.getMatchCondition();

		// Initialised here so image loading works before any screen asks for it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// 按本版本取服务器开关（ZA100017）：头像上传、跳舞活动入口；首次启动时上报激活（ZA100019）
		threadPool.execute(new Runnable() {
			public void run() {
				// Activation is reported only while the stored flag is false. A result code other
				// than 1 leaves the flag false, so the next launch tries again.
				if (!prefs().isActivate() && ApiService.getInstance().requestTypeX(userType).getResultCode() == 1) {
					prefs().setActivate(true);
				}
				TaskResult result = ApiService.getInstance().requestTypeV(String.valueOf(versionCode), userType);
				if (result.getResultCode() == 1) {
					// Only result code 1 gets here. Any first value other than "0" keeps avatar
					// upload on, and only a second value of "1" stores 1 for the dance entry.
					String[] values = (String[]) result.getData();
					avatarUploadEnabled = !"0".equals(values[0]);
					prefs().setShowDanceActivity("1".equals(values[1]) ? 1 : 0);
				}
			}
		});
	}

	/**
	 * Looks up AppPreferences on every call instead of caching it.
	 */
	private static AppPreferences prefs() {
		return AppPreferences.getInstance(appContext);
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * Synchronized so that two threads calling at the same time still create only one HttpManager.
	 */
	public static synchronized HttpManager getDataStore() {
		if (dataStore == null) {
			dataStore = new HttpManager(appContext);
		}
		return dataStore;
	}

	public static ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * 任务异常（结果码 -3）：记录并提示
	 */
	public static void reportException(Exception e) {
		Logger.logException("task exception", e);
		// The checks below run in order and the first match wins; any other exception keeps this
		// generic message. For example, a JSONException shows json_parse_exception.
		int resId = R.string.dialog_msg_title_taskerror;
		if (e instanceof NetworkException) {
			resId = R.string.network_not_found_exception;
		} else if (e instanceof HttpRequestException) {
			resId = R.string.http_request_exception;
		} else if (e instanceof UrlException) {
			resId = R.string.illegal_url_exception;
		} else if (e instanceof ParseException || e instanceof JSONException) {
			resId = R.string.json_parse_exception;
		}
		ToastUtils.showToastResId(appContext, resId);
	}

	/**
	 * Text summary of the login and IM flags, meant for logs.
	 */
	public static String getStateInfo() {
		return "userId=" + userId + " userType=" + userType + " imConnected=" + imConnected
				+ " imLoggedIn=" + imLoggedIn;
	}

	public static UserProfile getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserProfile profile) {
		userInfo = profile;
		prefs().setLoginUser(profile);
	}

	public static void setUserId(String id) {
		userId = id;
		// Also writes the id into userInfo, so a profile must already have been restored or set.
		userInfo.setUserId(id);
		prefs().setLoginUserId(id);
	}

	public static void setUserType(int type) {
		userType = type;
		prefs().setServerPfValue(type);
	}

	/** 自注册账号（手机号） */
	public static String getUserToken() {
		return prefs().getSelfAccount();
	}

	public static void setUserToken(String account) {
		prefs().setSelfAccount(account);
	}

	/** md5(账号 + 密码) */
	public static String getSessionKey() {
		return prefs().getSelfPassword();
	}

	public static void setSessionKey(String key) {
		prefs().setSelfPassword(key);
	}

	public static void saveLoginUserGender(String gender) {
		if (gender != null) {
			// gender must be a decimal string for parseInt. A null value skips the profile update
			// but is still written to preferences.
			userInfo.setGender(Integer.parseInt(gender));
		}
		prefs().setLoginUserGender(gender);
	}

	public static void setUserNick(String nick) {
		userInfo.setRealName(nick);
		prefs().setLoginUserRealName(nick);
	}

	/** 保存头像地址 */
	public static void setUserEmail(String headUrl) {
		// If the profile has no head photo, a new PhotoSet is attached first, and the URL is
		// stored as its original URL.
		PhotoSet head = userInfo.getHeadPhoto();
		if (head == null) {
			head = new PhotoSet();
			userInfo.setHeadPhoto(head);
		}
		head.setOriginalUrl(headUrl);
		prefs().setLoginUserHeadUrl(headUrl);
	}

	/** 已绑定手机、资料已上报 */
	public static boolean isVoiceEnabled() {
		return prefs().isBinded();
	}

	public static void setVoiceEnabled(boolean binded) {
		prefs().setBinded(binded);
	}

	/** 是否点过活动入口 */
	public static boolean isLoginRemembered() {
		return prefs().isClickDance();
	}

	public static void setLoginRemembered(boolean clicked) {
		prefs().setClickDance(clicked);
	}

	public static void setUserSettings(UserFilter filter) {
		userSettings = filter;
		prefs().setMatchCondition(filter);
	}

	public static boolean isAppForeground() {
		// Returns the imConnected flag, which only setAppForeground writes; it is not persisted.
		return imConnected;
	}

	public static void setAppForeground(boolean connected) {
		imConnected = connected;
	}

	public static boolean isAppVisible() {
		// Returns the imLoggedIn flag, which only setAppVisible writes; it is not persisted.
		return imLoggedIn;
	}

	public static void setAppVisible(boolean loggedIn) {
		imLoggedIn = loggedIn;
	}

	/**
	 * 按屏幕宽度选取加载图片的尺寸
	 */
	public static void updateImageSizeKey() {
		// With maxImageWidth 720 the large size is chosen. At the default 480 the test is false
		// and the medium size is chosen.
		ImageSizeConfig.currentSizeKey = ImageSizeConfig.maxImageWidth > 480 ? PhotoSet.SIZE_LARGE
				: PhotoSet.SIZE_MEDIUM;
	}

	/**
	 * 退出程序：关闭所有界面
	 */
	public void exitApp() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Finishes and removes every task that ActivityManager lists for this app.
		for (ActivityManager.AppTask task : manager.getAppTasks()) {
			task.finishAndRemoveTask();
		}
	}

	/**
	 * 清除登录状态
	 */
	public static void logout() {
		userId = null;
		// Saves null and then reads the profile back, so userInfo becomes whatever AppPreferences
		// returns when no user is logged in.
		prefs().setLoginUser(null);
		userInfo = prefs().getLoginUser();
		// Empties the recommendation queue and its counter, so the next login starts with no
		// leftover cards.
		cachedItems.clear();
		pendingCount = 0;
		loginInProgress = false;
	}
}
