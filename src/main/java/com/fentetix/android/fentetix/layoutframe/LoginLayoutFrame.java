/*
 * Collects a user's social profile through asynchronous RennClient requests and uploads it in two
 * phases. loadBasicInfo sends the status, basic-info and album requests. Each response sets its
 * loaded flag and stores the parsed fields. tryUploadProfile sends the introduction, avatar and
 * photos once basic info, status and photos are all loaded. After that upload, onProfileUploaded
 * calls loadFeeds, which keeps the basic info and fetches friend ids, and tryUploadFeed then sends
 * friends and hobbies. Each kind of upload has its own TaskCallbackHandler, and onDestroy releases
 * all three.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.param.GetUserParam;
import com.renn.rennsdk.param.ListAlbumParam;
import com.renn.rennsdk.param.ListFriendParam;
import com.renn.rennsdk.param.ListPhotoParam;
import com.renn.rennsdk.param.ListStatusParam;
import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.data.FavorData;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.service.IMLoginService;
import com.fentetix.android.fentetix.task.SaveLoginUserTask;
import com.fentetix.android.fentetix.task.SocialLoginTask;
import com.fentetix.android.fentetix.task.UserInfoUpdateTask;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginLayoutFrame extends BaseTaskLayout {
	private final String tag = "LoginLayoutFrame";
	public RennClient rennClient;
	/**
	 * These four flags gate the uploads. A request that throws while being sent still sets its
	 * flag, so the gate can open without that data.
	 */
	boolean basicInfoLoaded;
	boolean statusLoaded;
	boolean photosLoaded;
	boolean friendsLoaded;
	public Context hostContext;
	private String introduction = null;
	private String avatarJson = null; //头像
	private String photosJson = null; //生活照
	private ArrayList friendIds = null;
	private FavorData hobbies = null;
	UserProfile dynamicFeed = null;
	/**
	 * Separate handlers keep the request codes and running tasks of each upload kind apart.
	 */
	private TaskCallbackHandler profileTaskHandler = new LoginResultCallback(this, this);
	private TaskCallbackHandler uploadTaskHandler = new BasicInfoSubmitCallback(this, this);
	private TaskCallbackHandler dynamicTaskHandler = new LoginStatusCallback(this, this);
	private boolean autoLogin = false;
	/**
	 * When set, this replaces the basic-info response body in onBasicInfoResponse.
	 */
	public JSONObject cachedBasicInfo = null;// 基本资料

	public LoginLayoutFrame(Context context) {
		super(context);
		this.hostContext = context;
		initRennClient();
	}

	public LoginLayoutFrame(Context context, AttributeSet attr) {
		super(context, attr);
		this.hostContext = context;
		initRennClient();
	}

	/**
	 * Both constructors call this, so rennClient is ready before any request method runs.
	 */
	protected void initRennClient() {
		rennClient = RennClient.getInstance(hostContext);
		rennClient.init("YOUR_RENN_APP_ID", "YOUR_RENN_API_KEY", "YOUR_RENN_SECRET_KEY");
		rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment read_user_share publish_blog publish_share send_notification photo_upload status_update create_album publish_comment publish_feed");
		rennClient.setTokenType("bearer");
	}

	@Override
	public void onDestroy() {
		// The base cleanup runs first, and then each handler releases the tasks it tracked.
		super.onDestroy();
		profileTaskHandler.onDestroy();
		uploadTaskHandler.onDestroy();
		dynamicTaskHandler.onDestroy();
	}

//	override this method to react
	protected void onFeedUploaded(int result, UserProfile profile) {
	}

	protected void onFeedError(int requestCode, UserProfile profile) {
	}

	/**
	 * Takes the content of the first returned status as the introduction. An empty list or a parse
	 * error leaves it null, and that null is still stored over any earlier value.
	 */
	void onStatusResponse(RennResponse rennResponse) {
		statusLoaded = true;
		String introduce = null;
		try {
			JSONArray statusArray = rennResponse.getResponseArray();
			if (statusArray != null && statusArray.length() > 0) {
				JSONObject statusObject = statusArray.getJSONObject(0);
				introduce = parseIntroduction(statusObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.logTag(tag, "introduce == " + introduce);
		introduction = introduce;
		tryUploadProfile();// 绑定资料
	}

	private String parseIntroduction(JSONObject statusObject) {
		return statusObject.optString("content");
	}

	private void requestStatuses(long ownerId) {
		Logger.logTag(tag, "getRennStatus");
		ListStatusParam param = new ListStatusParam();
		param.setOwnerId(ownerId);
		try {
			rennClient.getRennService().sendAsynRequest(param, new StatusListCallback(this));
		} catch (Exception e) {
			// Marks the status as done after a send failure, so the profile can still upload
			// without an introduction.
			statusLoaded = true;// 读取异常
			tryUploadPending();
			e.printStackTrace();
		}
	}

	void onBasicInfoResponse(RennResponse rennResponse) {
		basicInfoLoaded = true;
		try {
			JSONObject basicInfo = rennResponse.getResponseObject();
			// Cached data takes priority over the live response, so the avatar and likes come from
			// the cache whenever it is set.
			if ( cachedBasicInfo != null ) {
				basicInfo = cachedBasicInfo;
				Logger.logTag(tag, "returnBasicInfo 用之前拉取的数据");
			}

			// A missing field leaves the previous avatarJson or hobbies untouched.
			JSONArray jsonArray = basicInfo.optJSONArray("avatar");
			if ( jsonArray != null ) {
				avatarJson = jsonArray.toString();
			}

			JSONArray favorsArray = basicInfo.optJSONArray("like");
			if (favorsArray != null) {
				Logger.logTag(tag, "favorsArray == " + favorsArray.toString());
				hobbies = parseHobbies(favorsArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both uploads are tried because basic info gates both phases; each method checks its own
		// flags.
		tryUploadProfile();// 绑定资料
		tryUploadFeed();// 绑定资料后，再上传动态
	}

	// 解析爱好
	private FavorData parseHobbies(JSONArray favorsArray) {
		// Only the seven listed categories are read and other entries are skipped. Each stored
		// value is the name wrapped in square brackets, so name "Jazz" under MUSIC gives "[Jazz]".
		FavorData favorData = new FavorData();
		for (int i = 0; i < favorsArray.length(); i++) {
			JSONObject favorJson = favorsArray.optJSONObject(i);
			if (favorJson != null) {
				String catagory = favorJson.optString("catagory");
				String name = favorJson.optString("name");
				if (catagory != null) {
					if (catagory.equals("INTEREST")) {
						favorData.setInterest("[" + name + "]");
					} else if (catagory.equals("MUSIC")) {
						favorData.setMusic("[" + name + "]");
					} else if (catagory.equals("BOOK")) {
						favorData.setBook("[" + name + "]");
					} else if (catagory.equals("SPORT")) {
						favorData.setSport("[" + name + "]");
					} else if (catagory.equals("MOVIE")) {
						favorData.setMovie("[" + name + "]");
					} else if (catagory.equals("CARTOON")) {
						favorData.setCartoon("[" + name + "]");
					} else if (catagory.equals("GAME")) {
						favorData.setGame("[" + name + "]");
					}
				}
			}
		}
		return favorData;
	}

	private void requestBasicInfo(long uid) {
		Logger.logTag(tag, "getRennBasicInfo == " + uid);
		GetUserParam param = new GetUserParam();
		param.setUserId(uid);
		try {
			rennClient.getRennService().sendAsynRequest(param, new BasicInfoCallback(this));
		} catch (Exception e) {
			basicInfoLoaded = true;// 读取异常
			tryUploadPending();
			e.printStackTrace();
		}
	}

	// 最多取前4张照片的图片
	void onPhotosResponse(RennResponse rennResponse) {
		// The flag is set before parsing, so a malformed array still lets the profile upload go
		// ahead.
		photosLoaded = true;
		try {
			JSONArray photoArray = rennResponse.getResponseArray();
			if (photoArray != null && photoArray.length() > 0) {
				int photoCount = photoArray.length();
				Logger.logTag(tag, "该相册图片张数photoCount == " + photoCount);
				// Caps the count at four, so with 7 photos only indexes 0 to 3 are read.
				if (photoCount >= 4) {
					photoCount = 4;
				}
				JSONArray picsArray = new JSONArray();
				for (int i = 0; i < photoCount; i++) {
					JSONObject photoObject = photoArray.optJSONObject(i);
					if (photoObject != null) {
						JSONArray images = photoObject.optJSONArray("images");
						if (images != null && images.length() > 0) {
							// Stored by index so each entry keeps its photo's position. A photo
							// without images leaves a gap, which JSONArray fills with null if a
							// later index is set.
							picsArray.put(i, images);
						}
					}
				}
				photosJson = picsArray.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tryUploadProfile();
	}

	void requestAlbumPhotos(long uid, long albumId) {
		ListPhotoParam param = new ListPhotoParam();
		try {
			param.setAlbumId(albumId);
			param.setOwnerId(uid);
		} catch (Exception e) {
		}

		try {
			rennClient.getRennService().sendAsynRequest(param, new LifePhotoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			photosLoaded = true;// 读取异常
			tryUploadPending();
		}
	}

	private void requestAlbums(long userId) {
		Logger.logTag(tag, "getRennLifePhotos");
		ListAlbumParam param = new ListAlbumParam();
		param.setOwnerId(userId);
		try {
			rennClient.getRennService().sendAsynRequest(param, new AlbumCallback(this, userId));
		} catch (Exception e) {
			e.printStackTrace();
			// Marks the photos as done after a send failure, so the profile can still upload
			// without life photos.
			photosLoaded = true;// 读取异常
			tryUploadPending();
		}
	}

	/**
	 * Picks one school by level priority: DOCTOR, then MASTER, then COLLEGE. The outer loop stops
	 * after the first level that matched, and within that level the last matching entry wins. For
	 * example, [COLLEGE X, MASTER Y] returns Y's name and department; with no match, both values
	 * are null.
	 */
	String[] parseEducation(JSONArray educarray) {
		String name = null;
		String department = null;
		String[] educationLevel = { "DOCTOR", "MASTER", "COLLEGE" };// 依次优先级
		boolean isFounded = false;
		if (educarray != null && educarray.length() > 0) {
			for (int i = 0; i < educationLevel.length && !isFounded; i++) {
				String levelStr = educationLevel[i];
				for (int j = 0; j < educarray.length(); j++) {
					JSONObject obj = educarray.optJSONObject(j);
					String educationBackground = obj.optString("educationBackground");
					if (educationBackground.equals(levelStr)) {
						name = obj.optString("name");
						department = obj.optString("department");
						if (department != null) {
							Logger.logTag(tag, levelStr + ":" + name + "--" + department);
						} else {
							Logger.logTag(tag, levelStr + ":" + name);
						}
						isFounded = true;
					}
				}
			}
		}
		return new String[] { name, department };
	}

	protected void onProfileParsed(String headerPic, String favorJson, int hometown, String gender, String name, String lovingStatus) {
	}

	protected void loadGender(long userId) {
		requestGender(userId);
	}

	private void requestGender(long userId) {
		Logger.logTag(tag, "getRennGender");
		GetUserParam param = new GetUserParam();
		param.setUserId(userId);
		try {
			rennClient.getRennService().sendAsynRequest(param, new UserInfoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			// After a send failure the hook gets all-null fields and a zero hometown, so
			// subclasses need to handle an empty profile.
			onProfileParsed(null, null, 0, null, null, null);
		}
	}

	void onFriendsResponse(RennResponse friendResponse) {
		friendsLoaded = true;
		try {
			JSONArray friendArrays = friendResponse.getResponseArray();
			Logger.logTag(tag, "好友个数 == " + (friendArrays == null ? 0 : friendArrays.length()));
			if (friendArrays != null && friendArrays.length() > 0) {
				// friendIds is only rebuilt when the list is non-empty. Otherwise the feed carries
				// null, or the list kept from an earlier response. Each id is stored as a string,
				// whatever its JSON number type.
				friendIds = new ArrayList();
				for (int i = 0; i < friendArrays.length(); i++) {
					String friendId = friendArrays.optString(i);
					if (friendId != null) {
						friendIds.add(friendId);// 支持int和long
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tryUploadFeed();
	}

	private void requestFriendIds(long uid) {
		Logger.logTag(tag, "getRennFriendIds");
		ListFriendParam param = new ListFriendParam();
		param.setUserId(rennClient.getUid());
		try {
			rennClient.getRennService().sendAsynRequest(param, new RennFriendListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			friendsLoaded = true;// 读取异常
			tryUploadPending();
		}
	}

	/**
	 * Resets all four flags, including friendsLoaded, so tryUploadFeed cannot fire in this phase
	 * and only the profile upload follows.
	 */
	public void loadBasicInfo(long uid) {
		Logger.logTag(tag, "开始收集人人网基本资料接口数据");
		photosLoaded = false;
		statusLoaded = false;
		basicInfoLoaded = false;
		friendsLoaded = false;
		requestStatuses(uid);
		requestBasicInfo(uid);
		requestAlbums(uid);
	}

	/**
	 * Keeps basicInfoLoaded from the profile phase and resets the other flags. No status request
	 * is sent here, so statusLoaded stays false and the profile is not uploaded again, while the
	 * friend response opens the feed gate.
	 */
	protected void loadFeeds(long uid, boolean isAutoLogin) {
		Logger.logTag(tag, "始收集人人网动态接口数据");
		// gotoMainActivity reads this to decide whether to navigate.
		autoLogin = isAutoLogin;
		photosLoaded = false;
		statusLoaded = false;
		friendsLoaded = false;
		if ( !basicInfoLoaded ) {
			requestBasicInfo(uid);
		}
		requestFriendIds(uid);// 好友
	}

	/**
	 * Used after send failures, because a failed request may be the last one that a gate is
	 * waiting for.
	 */
	protected void tryUploadPending() {
		tryUploadProfile();
		tryUploadFeed();
	}

	protected void tryUploadProfile() {
		// Example: with status and basic info in and the album still pending, nothing is sent.
		// When the photo response sets photosLoaded, the upload starts.
		if (basicInfoLoaded && statusLoaded && photosLoaded) {
			if (uploadAlbum(BaseApplication.userId, introduction, avatarJson, photosJson, BaseApplication.userType)) {
				Logger.logTag(tag, "开始上传基本资料");
			}
		}
	}

	protected void tryUploadFeed() {
		// Avatar and photos are not part of this upload; only the user id, friend ids and hobbies
		// are sent.
		if (basicInfoLoaded && friendsLoaded) {
			Logger.logTag(tag, "上报动态");
			UserProfile feed = new UserProfile();
			feed.setUserId(BaseApplication.userId);
			feed.setTags(friendIds);
			feed.setFavors(hobbies);
			if (uploadFeed(feed, BaseApplication.userType)) {
				Logger.logTag(tag, "开始上传动态");
			}
		}
	}

	/**
	 * Both overloads share profileTaskHandler and request code codeOne, and each returns true
	 * whatever happens to the task.
	 */
	protected boolean uploadProfileItem(int code, String text) {
		SocialLoginTask task = new SocialLoginTask(hostContext, profileTaskHandler, profileTaskHandler, RequestCodes.codeOne);
		task.start(code, text);
		return true;
	}

	protected boolean uploadProfileItem(int code, String text, String password) {
		SocialLoginTask task = new SocialLoginTask(hostContext, profileTaskHandler, profileTaskHandler, RequestCodes.codeOne);
		task.startWithPassword(code, text, password);
		return true;
	}

	/**
	 * The returned true only means the task was handed its data, not that the upload succeeded.
	 */
	protected boolean uploadAlbum(String userId, String introduction, String avatarJson, String pics, int userType) {
		UserInfoUpdateTask task = new UserInfoUpdateTask(hostContext, uploadTaskHandler, uploadTaskHandler, RequestCodes.codeSeven);
		task.updatePhotos(userId, introduction, avatarJson, pics, userType);
		return true;
	}

	protected boolean uploadFeed(UserProfile feed, int userType) {
		SaveLoginUserTask task = new SaveLoginUserTask(hostContext, dynamicTaskHandler, dynamicTaskHandler,
				RequestCodes.codeEleven);
		task.submitSaveUser(feed, userType);
		return true;
	}

	/**
	 * Moves from the profile phase to the feed phase, using the client's current uid and a
	 * non-auto login.
	 */
	protected void onProfileUploaded() {
		Logger.logTag(tag, "上传基本资料成功再上报动态");
		long uid = rennClient.getUid();
		loadFeeds(uid, false);
	}

	protected void gotoMainActivity() {
		Logger.logTag(tag, "returnReportDynamicData");
		// Navigation happens only for a manual login. The auto-login path returns without closing
		// the loading dialog.
		if (!autoLogin) {
			Logger.logTag(tag, "!isAutoLogin  gotoMainActivity");
			LoadingDialog.dismissLoading();
			BaseApplication.setVoiceEnabled(true);
			Intent intent = new Intent(context, LoginActivity.class);
			// CLEAR_TOP drops the activities above an existing LoginActivity, then the current
			// activity is finished, which needs context to be an Activity for the cast.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			((Activity) context).finish();
		}
	}

	/**
	 * Does nothing until a user id is set. Otherwise it closes any open message database, reopens
	 * it for that user and then starts the IM service.
	 */
	public static void startImService(Context context) {
		if (BaseApplication.userId != null) {
			MessageDao.close();
			MessageDao.getInstance(context, BaseApplication.userId);// 开启数据库
			Intent msgServeIntent = new Intent();
			msgServeIntent.setClass(context, IMLoginService.class);
			context.startService(msgServeIntent);
		}
	}
}
