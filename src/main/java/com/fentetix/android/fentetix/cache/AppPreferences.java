/*
 * Keeps app settings and a cached copy of the logged-in user in one SharedPreferences file,
 * reached through a single lazily created instance. Each setter opens an editor, writes one or
 * more keys and commits before it returns. Each getter reads one key with its own fixed default.
 * setLoginUser and getLoginUser spread a UserProfile over eight shared keys plus one education key
 * per user, and rebuild it from them. canBindToday stores a flag with the day it was written, so
 * the flag resets on the first check of each new day.
 */
package com.fentetix.android.fentetix.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.UserFilter;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.util.BirthdayFormatter;

/**
 * Preferences 信息写入
 */
public class AppPreferences {
	/**
	 * One instance over the "Fentetix_Phone" file in private mode (0); the Context from the first
	 * getInstance call is kept, and contexts passed later are ignored.
	 */
	private static AppPreferences instance = null;
	/**
	 * Public, so callers can read keys directly, using the same key strings as the methods below.
	 */
	public final SharedPreferences prefs;
	private Context context;

	private AppPreferences(Context ctx) {
		this.context = ctx;
		this.prefs = context.getSharedPreferences("Fentetix_Phone", 0);
	}

	public static AppPreferences getInstance(Context ctx) {
		if (instance == null) {
			instance = new AppPreferences(ctx);
		}
		return instance;
	}

	// Preferences中ServerPfValue
	public void setServerPfValue(int value) {
		Editor editor = prefs.edit();
		editor.putInt("ServerPfValue", value);
		// commit writes synchronously, so the value is on disk when the setter returns; every
		// setter in this class follows this edit, put, commit pattern with one commit per call.
		editor.commit();
	}

	public int getServerPfValue() {
		// Returns 1 when no value has ever been stored.
		return prefs.getInt("ServerPfValue", 1);
	}

	// 存储当前用户账号到Preferences，用户登录
	public void setSelfAccount(String value) {
		Editor editor = prefs.edit();
		editor.putString("SelfAccount", value);
		editor.commit();
	}

	public String getSelfAccount() {
		// Returns null until setSelfAccount has run; getSelfPassword behaves the same for its key.
		return prefs.getString("SelfAccount", null);
	}

	// 存储当前用户密码到Preferences，用户登录
	public void setSelfPassword(String value) {
		Editor editor = prefs.edit();
		editor.putString("SelfPassword", value);
		editor.commit();
	}

	public String getSelfPassword() {
		return prefs.getString("SelfPassword", null);
	}

	// 记录是否点跳舞
	public void setClickDance(boolean state) {
		Editor editor = prefs.edit();
		editor.putBoolean("isClickDance", state);
		editor.commit();
	}

	public boolean isClickDance() {
		return prefs.getBoolean("isClickDance", false);
	}

	// 记录是否成功绑定
	public void setBinded(boolean state) {
		Editor editor = prefs.edit();
		editor.putBoolean("IfBinded", state);
		editor.commit();
	}

	public boolean isBinded() {
		return prefs.getBoolean("IfBinded", false);
	}

	/**
	 * 保存当前登录用户id
	 * 
	 * @param value
	 */
	public void setLoginUserId(String value) {
		Editor editor = prefs.edit();
		editor.putString("LoginUserId", value);
		editor.commit();
	}

	/**
	 * 获取当前登录用户id
	 * 
	 * @return
	 */
	public String getLoginUserId() {
		return prefs.getString("LoginUserId", null);
	}

	/**
	 * 保存当前登录用户
	 * 
	 * @param value
	 */
	public void setLoginUser(UserProfile value) {
		// All puts land in one editor and one commit, so the profile keys are written together.
		Editor editor = prefs.edit();
		// A null profile clears only these keys.
		if (value == null) {
			editor.putString("LoginUserId", null);
			editor.putString("LoginUserGender", null);
			editor.putString("LoginUserRealName", null);
			editor.putString("LoginUserHeadUrl", null);
			editor.putString("LoginUserHeadUrlTINY", null);
			editor.putString("LoginUserHeadUrlHEAD", null);
			editor.putString("LoginUserHeadUrlMAIN", null);
			editor.putString("LoginUserHeadUrlLARGE", null);
		} else {
			editor.putString("LoginUserId", value.getUserId());
			// Gender is stored as text, e.g. 2 becomes "2", and getLoginUser parses it back with
			// Integer.parseInt.
			editor.putString("LoginUserGender", String.valueOf(value.getGender()));
			editor.putString("LoginUserRealName", value.getRealName());
			PhotoSet photoSet = value.getHeadPhoto();
			if (photoSet != null) {
				editor.putString("LoginUserHeadUrl", photoSet.getOriginalUrl());
				// The four size URLs go to the TINY, HEAD, MAIN and LARGE keys in the order small,
				// medium, large, original; getLoginUser reads them back into setSizeUrls in that
				// same order, so the two orders must stay aligned.
				editor.putString("LoginUserHeadUrlTINY", photoSet.getUrlForSize(PhotoSet.SIZE_SMALL));
				editor.putString("LoginUserHeadUrlHEAD", photoSet.getUrlForSize(PhotoSet.SIZE_MEDIUM));
				editor.putString("LoginUserHeadUrlMAIN", photoSet.getUrlForSize(PhotoSet.SIZE_LARGE));
				editor.putString("LoginUserHeadUrlLARGE", photoSet.getUrlForSize(PhotoSet.SIZE_ORIGINAL));
			} else {
				editor.putString("LoginUserHeadUrl", null);
				editor.putString("LoginUserHeadUrlTINY", null);
				editor.putString("LoginUserHeadUrlHEAD", null);
				editor.putString("LoginUserHeadUrlMAIN", null);
				editor.putString("LoginUserHeadUrlLARGE", null);
			}
			// The education key is the user id followed by "school", e.g. "123school", so each
			// account keeps its own value; a null id gives the key "nullschool" by string
			// concatenation.
			editor.putString(value.getUserId() + "school", value.getEducation());
		}
		editor.commit();
	}

	/**
	 * 保存当前登录用户性别
	 * 
	 * @param value
	 */
	public void setLoginUserGender(String value) {
		Editor editor = prefs.edit();
		editor.putString("LoginUserGender", value);
		editor.commit();
	}

	/**
	 * 保存当前登录用户头像url地址
	 * 
	 * @param value
	 */
	public void setLoginUserHeadUrl(String value) {
		Editor editor = prefs.edit();
		editor.putString("LoginUserHeadUrl", value);
		editor.commit();
	}

	/**
	 * 设置当前登录用户昵称
	 * 
	 * @param value
	 */
	public void setLoginUserRealName(String value) {
		Editor editor = prefs.edit();
		editor.putString("LoginUserRealName", value);
		editor.commit();
	}

	/**
	 * Always returns a new, non-null profile with a non-null head PhotoSet, even when nothing has
	 * been stored, in which case its string fields are null.
	 */
	public UserProfile getLoginUser() {
		String userId = prefs.getString("LoginUserId", null);
		String headUrl = prefs.getString("LoginUserHeadUrl", null);
		String gender = prefs.getString("LoginUserGender", null);
		String realName = prefs.getString("LoginUserRealName", null);
		UserProfile value = new UserProfile();
		value.setUserId(userId);
		if (gender != null) {
			// Gender is left unset when the key is null; any stored value must be a decimal
			// integer string such as "1", because parseInt throws NumberFormatException otherwise.
			value.setGender(Integer.parseInt(gender));
		}
		value.setRealName(realName);
		PhotoSet photoSet = new PhotoSet();
		photoSet.setOriginalUrl(headUrl);
		photoSet.setSizeUrls(new String[]{prefs.getString("LoginUserHeadUrlTINY", null),
				prefs.getString("LoginUserHeadUrlHEAD", null),
				prefs.getString("LoginUserHeadUrlMAIN", null),
				prefs.getString("LoginUserHeadUrlLARGE", null)});
		value.setHeadPhoto(photoSet);
		// Uses the same per-user "school" key that setLoginUser writes.
		value.setEducation(prefs.getString(value.getUserId() + "school", null));
		return value;
	}

	/**
	 * 保存 新消息提示音
	 * 
	 * @param state
	 */
	public void setMessageSoundState(boolean state) {
		Editor editor = prefs.edit();
		editor.putBoolean("MessageSoundState", state);
		editor.commit();
	}

	public boolean isMessageSoundState() {
		// Defaults to true, so the sound is on until it is switched off; isMessageShakeState
		// behaves the same.
		return prefs.getBoolean("MessageSoundState", true);
	}

	/**
	 * 保存 新消息提示震动
	 * 
	 * @param state
	 */
	public void setMessageShakeState(boolean state) {
		Editor editor = prefs.edit();
		editor.putBoolean("MessageShakeState", state);
		editor.commit();
	}

	public boolean isMessageShakeState() {
		return prefs.getBoolean("MessageShakeState", true);
	}

	/**
	 * 保存匹配条件
	 * 
	 */
	public void setMatchCondition(UserFilter value) {
		Editor editor = prefs.edit();
		editor.putInt("MatchConditionSex", value.getGender());
		editor.putInt("MatchConditionAgeMin", value.getMinAge());
		editor.putInt("MatchConditionAgeMax", value.getMaxAge());
		editor.putInt("MatchConditionDistance", value.getDistance());
		editor.commit();
	}

	/**
	 * 获取匹配条件
	 * 
	 * @return
	 */
	public UserFilter getMatchCondition() {
		// Defaults when nothing is saved: gender 0, ages 18 to 50, distance 100.
		int sex = prefs.getInt("MatchConditionSex", 0);
		int ageMin = prefs.getInt("MatchConditionAgeMin", 18);
		int ageMax = prefs.getInt("MatchConditionAgeMax", 50);
		int distance = prefs.getInt("MatchConditionDistance", 100);
		UserFilter pref = new UserFilter();
		pref.setGender(sex);
		pref.setMinAge(ageMin);
		pref.setMaxAge(ageMax);
		pref.setDistance(distance);
		pref.setModified(false); // 刚刚恢复，没有修改
		return pref;
	}

	/**
	 * 设置某天绑定标志
	 * 
	 * @param state
	 */
	public void setCanBindToday(boolean state) {
		Editor editor = prefs.edit();
		// The day stamp is stored next to the flag so that canBindToday can tell whether the flag
		// belongs to today.
		editor.putString("Bind_Day", BirthdayFormatter.formatToday());
		editor.putBoolean("IfCanBind", state);
		editor.commit();
	}

	/**
	 * 当天是否可以绑定
	 * 
	 * @return
	 */
	public boolean canBindToday() {
		boolean value = true;
		String day = prefs.getString("Bind_Day", null);
		// If the stored day is missing or differs from today, the flag is reset to true and today
		// is stamped, so the check writes to the file. For example, a false flag saved yesterday
		// returns true today. On the same day the stored flag is returned.
		if (!BirthdayFormatter.formatToday().equals(day)) { // 比较日期是否相同
			setCanBindToday(true);
		} else {
			value = prefs.getBoolean("IfCanBind", true);
		}
		return value;
	}

	/**
	 * 保存客户反馈信息
	 * 
	 * @param value
	 */
	public void setMyFeedback(String value) {
		Editor editor = prefs.edit();
		editor.putString("MyFeedback", value);
		editor.commit();
	}

	public String getMyFeedback() {
		return prefs.getString("MyFeedback", null);
	}

	/**
	 * 保存 是否激活
	 * 
	 * @param state
	 */
	public void setActivate(boolean state) {
		Editor editor = prefs.edit();
		editor.putBoolean("IfActivate", state);
		editor.commit();
	}

	public boolean isActivate() {
		return prefs.getBoolean("IfActivate", false);
	}

	/**
	 * 保存 是否必须修改头像
	 * 
	 * @param state
	 */
	public void setMustChangeHead(boolean state) {
		Editor editor = prefs.edit();
		editor.putBoolean("IfMustChangeHead", state);
		editor.commit();
	}

	public boolean isMustChangeHead() {
		return prefs.getBoolean("IfMustChangeHead", false);
	}

	/**
	 * 保存 是否必须修改昵称
	 * 
	 * @param state
	 */
	public void setMustChangeName(boolean state) {
		Editor editor = prefs.edit();
		editor.putBoolean("IfMustChangeName", state);
		editor.commit();
	}

	public boolean isMustChangeName() {
		return prefs.getBoolean("IfMustChangeName", false);
	}

	/**
	 * 保存 是否同步关系圈
	 * 
	 * @param state
	 */
	public void setReportRelationship(boolean state) {
		Editor editor = prefs.edit();
		editor.putBoolean("IfReportRelationship", state);
		editor.commit();
	}

	/**
	 * Defaults to true, while isReportContact and isReportRenRen default to false.
	 */
	public boolean isReportRelationship() {
		return prefs.getBoolean("IfReportRelationship", true);
	}

	/**
	 * 保存 是否同步联系人朋友
	 * 
	 * @param state
	 */
	public void setReportContact(boolean state) {
		Editor editor = prefs.edit();
		editor.putBoolean("IfReportContact", state);
		editor.commit();
	}

	public boolean isReportContact() {
		return prefs.getBoolean("IfReportContact", false);
	}

	/**
	 * 保存 是否同步人人朋友
	 * 
	 * @param state
	 */
	public void setReportRenRen(boolean state) {
		Editor editor = prefs.edit();
		editor.putBoolean("IfReportRenRen", state);
		editor.commit();
	}

	public boolean isReportRenRen() {
		return prefs.getBoolean("IfReportRenRen", false);
	}

	/**
	 * 保存 头像相册数量
	 * 
	 * @param value
	 */
	public void setHeadPhotoCount(int value) {
		Editor editor = prefs.edit();
		editor.putInt("HeadPhotoCount", value);
		editor.commit();
	}

	public int getHeadPhotoCount() {
		return prefs.getInt("HeadPhotoCount", 0);
	}

	/**
	 * 首次登陆
	 * 
	 * @param value
	 */
	public void setFirstLogin(int value) {
		Editor editor = prefs.edit();
		// The key is written exactly as "FistLogin", so any reader must use that same string.
		editor.putInt("FistLogin", value);
		editor.commit();
	}

	/**
	 * 退出后是否间隔较长时间
	 */
	public void setLogoutLongTime(Boolean state) {
		// Takes a boxed Boolean; putBoolean unboxes it, so a null argument throws
		// NullPointerException.
		Editor editor = prefs.edit();
		editor.putBoolean("LogoutLongTime", state);
		editor.commit();
	}

	public boolean isLogoutLongTime() {
		return prefs.getBoolean("LogoutLongTime", true);
	}

	/**
	 * 分享标题
	 * 
	 * @param value
	 */
	public void setShareTitle(String value) {
		Editor editor = prefs.edit();
		editor.putString("shareTitle", value);
		editor.commit();
	}

	public String getShareTitle() {
		return prefs.getString("shareTitle", null);
	}

	/**
	 * 分享具体内容
	 * 
	 * @param value
	 */
	public void setShareDetail(String value) {
		Editor editor = prefs.edit();
		editor.putString("shareDetail", value);
		editor.commit();
	}

	public String getShareDetail() {
		return prefs.getString("shareDetail", null);
	}

	/**
	 * 活动海报图片路径
	 * 
	 * @param value
	 */
	public void setPoster(String value) {
		Editor editor = prefs.edit();
		editor.putString("poster", value);
		editor.commit();
	}

	public String getPoster() {
		return prefs.getString("poster", null);
	}

	/**
	 * 活动链接
	 * 
	 * @param value
	 */
	public void setActivityUrl(String value) {
		Editor editor = prefs.edit();
		editor.putString("activityUrl", value);
		editor.commit();
	}

	/**
	 * 按键保存整数值
	 * 
	 * @param value
	 */
	public void setIntValue(String key, int value) {
		// Writes to the same file as the named setters, so a key such as "HeadPhotoCount" can also
		// be written or read here.
		Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getIntValue(String key) {
		// Returns 0 for a missing key.
		return prefs.getInt(key, 0);
	}

	public void setProvince(String value) {
		Editor editor = prefs.edit();
		editor.putString("province", value);
		editor.commit();
	}

	public String getProvince() {
		return prefs.getString("province", null);
	}

	public void setCity(String value) {
		Editor editor = prefs.edit();
		editor.putString("city", value);
		editor.commit();
	}

	public String getCity() {
		return prefs.getString("city", null);
	}

	public String getActivityUrl() {
		return prefs.getString("activityUrl", null);
	}

	/**
	 * 保存是否显示跳舞活动
	 * 
	 * @param value
	 */
	public void setShowDanceActivity(int value) {
		Editor editor = prefs.edit();
		editor.putInt("isShowDanceActivity", value);
		editor.commit();
	}

	public int getShowDanceActivity() {
		return prefs.getInt("isShowDanceActivity", 0);
	}
	
	/**
	 * 存储每个用户是否第一次显示跳舞介绍
	 */
	public void setFirstShowDance(boolean value,String userId) {
		Editor editor = prefs.edit();
		// The key is the user id followed by "isFistShowdance", so each user has a separate flag.
		editor.putBoolean(userId+"isFistShowdance", value);
		editor.commit();
	}

	public boolean isFirstShowDance(String userId) {
		// Defaults to true, so a user who has no stored flag counts as not yet shown.
		return prefs.getBoolean(userId+"isFistShowdance", true);
	}

}
