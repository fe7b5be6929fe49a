/*
 * Base view for profile screens. It starts server tasks for profile data, photos, common friends
 * and the self-introduction, and each kind of task reports through its own TaskCallbackHandler.
 * Each listener is built with this frame passed twice, and onDestroy stops all eight listeners
 * before the parent cleans up. Renren friend names and avatars go through the RennClient SDK
 * instead, logging in first when needed. The photo pickers are opened for result, so their answers
 * come back through the host activity under request code 800 or 801.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;

import com.fentetix.android.fentetix.activity.PhotoDialogActivity;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.data.ShareInfo;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.task.HeadUploadTask;
import com.fentetix.android.fentetix.task.MessageSyncTask;
import com.fentetix.android.fentetix.task.RelationActionTask;
import com.fentetix.android.fentetix.task.RelationCancelTask;
import com.fentetix.android.fentetix.task.RelationUpdateTask;
import com.fentetix.android.fentetix.task.UploadPhotosTask;
import com.fentetix.android.fentetix.task.UserInfoUpdateTask;
import com.fentetix.android.fentetix.task.UserQueryTask;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.param.BatchUserParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料页的基类：资料、照片、共同好友的查询与上传，结果回调到下面的 on* 方法。
 * 构造时不加载界面，由子类加载后自行调用 onResume。
 */
public class ProfileLayoutFrame extends BaseTaskLayout {
	/**
	 * Both fields hold the constructor's context. activityContext is cast to Activity for the
	 * Renren login and the photo dialogs, so it must be an Activity for those calls.
	 */
	public Context activityContext;
	protected Context frameContext;
	/** 正在上传的生活照 */
	protected ArrayList friendIds = new ArrayList();

	/**
	 * Each field holds only the most recent task of its kind; delete, upload and introduce tasks
	 * are started without being kept.
	 */
	protected AsyncTask photoTask, avatarTask, interestTask, sharedFriendsTask;

	/**
	 * Each query method uses one of these fixed listeners, so a second request of the same kind
	 * reports to the same listener as the first.
	 */
	private final TaskCallbackHandler profileListener = new ProfileInfoListener(this, this);
	private final TaskCallbackHandler detailListener = new ProfileDetailListener(this, this);
	private final TaskCallbackHandler sharedFriendsListener = new RennFriendsListener(this, this);
	private final TaskCallbackHandler commonFriendsListener = new ContactFriendsListener(this, this);
	private final TaskCallbackHandler deleteListener = new DeleteLifePhotoListener(this, this);
	private final TaskCallbackHandler avatarListener = new AvatarUploadListener(this, this);
	private final TaskCallbackHandler lifePhotoListener = new LifePhotoUploadListener(this, this);
	private final TaskCallbackHandler introduceListener = new IntroduceCommitListener(this, this);

	public ProfileLayoutFrame(Context context) {
		super(context);
		activityContext = context;
		frameContext = context;
	}

	public ProfileLayoutFrame(Context context, AttributeSet attr) {
		super(context, attr);
		activityContext = context;
		frameContext = context;
	}

	@Override
	public void onDestroy() {
		profileListener.onDestroy();
		detailListener.onDestroy();
		sharedFriendsListener.onDestroy();
		commonFriendsListener.onDestroy();
		deleteListener.onDestroy();
		avatarListener.onDestroy();
		lifePhotoListener.onDestroy();
		introduceListener.onDestroy();
		super.onDestroy();
	}

	/**
	 * 取用户资料（ZA100011，type 4）
	 */
	public boolean queryLifePhoto(String myId, String userId, int type, int pf) {
		// Runs a RelationActionTask that reports to profileListener and keeps the task in
		// photoTask; the method returns true whatever the task later reports.
		RelationActionTask task = new RelationActionTask(activityContext, profileListener, profileListener,
				RequestCodes.codeTwentyFive);
		photoTask = task;
		task.start(myId, userId, type, pf);
		return true;
	}

	public boolean getProfile(String myId, String userId, int type, int pf) {
		// Sends the same request as queryLifePhoto.
		return queryLifePhoto(myId, userId, type, pf);
	}

	/**
	 * 资料页的提示文字（ZA100027）
	 */
	protected boolean queryFriendAvatars(String userId, int type, int pf) {
		// Results go to detailListener, and the task is kept in avatarTask.
		UserQueryTask task = new UserQueryTask(activityContext, detailListener, detailListener,
				RequestCodes.codeTwentySeven);
		avatarTask = task;
		task.submitQuery(userId, type, pf);
		return true;
	}

	/**
	 * 人人网共同好友与共同兴趣（ZA100015）
	 */
	protected boolean queryCommonInterests(String myId, String relatedId, int pf) {
		// The task is kept in sharedFriendsTask, and results go to sharedFriendsListener.
		RelationCancelTask task = new RelationCancelTask(activityContext, sharedFriendsListener,
				sharedFriendsListener, RequestCodes.codeFiftyOne);
		sharedFriendsTask = task;
		task.start(myId, relatedId, pf);
		return true;
	}

	/**
	 * 通讯录共同好友（ZA100030）
	 */
	protected boolean queryInterestDetail(String myId, String relatedId, int type, int pf) {
		// The task is kept in interestTask, and results go to commonFriendsListener.
		RelationUpdateTask task = new RelationUpdateTask(activityContext, commonFriendsListener,
				commonFriendsListener, RequestCodes.codeSixtyOne);
		interestTask = task;
		task.start(myId, relatedId, type, pf);
		return true;
	}

	/**
	 * 删除一张生活照（ZA100010）
	 */
	public boolean queryNearbyFriends(String userId, int type, String photoId, int pf) {
		// The task is not stored in a field; results go to deleteListener.
		new MessageSyncTask(activityContext, deleteListener, deleteListener, RequestCodes.codeThirteen)
				.start(userId, type, photoId, pf);
		return true;
	}

	/**
	 * 上传头像：剪裁后的图片，再上传原图
	 */
	protected boolean queryFriendInfo(String userId, String path, String originalPath, boolean isChecked,
			boolean isLifePhoto) {
		// One task carries both the clipped path and the original path; isChecked and isLifePhoto
		// are passed through unchanged.
		new HeadUploadTask(activityContext, avatarListener, avatarListener, RequestCodes.codeUploadHead)
				.submitUpload(userId, path, originalPath, isChecked, isLifePhoto);
		return true;
	}

	/**
	 * 上传生活照
	 */
	protected boolean queryFriendsByIds(String userId, ArrayList<String> paths) {
		// All paths go to a single UploadPhotosTask, which reports to lifePhotoListener.
		new UploadPhotosTask(activityContext, lifePhotoListener, lifePhotoListener, RequestCodes.codeFive)
				.start(userId, paths);
		return true;
	}

	/**
	 * 修改自我介绍（ZA100008）
	 */
	protected boolean queryUserPhotos(String userId, String introduce, int pf) {
		// Sends only the introduction; the avatar and photo JSON go through updatePhotos to
		// requestTypeE as null.
		new UserInfoUpdateTask(activityContext, introduceListener, introduceListener, RequestCodes.codeNine)
				.updatePhotos(userId, introduce, null, null, pf);
		return true;
	}

	/**
	 * 人人网好友的姓名与头像；没有登录人人网时先登录
	 */
	protected void fetchFriendAvatars(ArrayList renrenIds) {
		// A null or empty id list returns at once without touching the SDK.
		if (renrenIds == null || renrenIds.isEmpty()) {
			return;
		}
		RennClient client = RennClient.getInstance(activityContext);
		// When not logged in, the method only starts the login with RennLoginListener and sends no
		// request. activityContext must be an Activity here, or the cast throws
		// ClassCastException.
		if (!client.isLogin()) {
			client.setLoginListener(new RennLoginListener(this));
			client.login((Activity) activityContext);
			return;
		}
		BatchUserParam param = new BatchUserParam();
		param.setUserIds(renrenIds);
		// The batch query runs asynchronously, and FriendAvatarCallback receives the reply.
		client.getRennService().sendAsynRequest(param, new FriendAvatarCallback(this));
	}

	/**
	 * Opens PhotoDialogActivity in head mode with request code 800, so the host activity's
	 * onActivityResult receives the choice under 800.
	 */
	public void showHeadUploadDialog(String title) {
		Bundle extras = new Bundle();
		extras.putString("Title", title);
		extras.putBoolean("isHead", true);
		IntentUtils.startActivityForResultWithExtras((Activity) activityContext, PhotoDialogActivity.class,
				extras, 800);
	}

	/**
	 * Opens life-photo mode with request code 801 and passes the number of photos already uploaded
	 * as countUploaded.
	 */
	public void showUploadDialog(String title, int countUploaded) {
		Bundle extras = new Bundle();
		extras.putString("Title", title);
		extras.putBoolean("isHead", false);
		extras.putBoolean("isLifePhoto", true);
		extras.putInt("countUploaded", countUploaded);
		IntentUtils.startActivityForResultWithExtras((Activity) activityContext, PhotoDialogActivity.class,
				extras, 801);
	}

	protected void onStart() {
	}

	protected void onStop() {
	}

	protected void refresh() {
	}

	protected void onProfileLoaded(UserProfile profile) {
	}

	protected void onProfileLoadFailed() {
	}

	protected void onProfileFieldsLoaded(String[] fields) {
	}

	protected void onProfileDetailFailed() {
	}

	protected void onIntroduceCommitFailed() {
	}

	protected void onFriendIdsLoaded(ArrayList photos) {
	}

	protected void onLifePhotoDeleted() {
	}

	protected void onLifePhotoDeleteFailed() {
	}

	/**
	 * The only hook with a body. A subclass that overrides it should call super or dismiss the
	 * loading dialog itself, or the dialog stays open.
	 */
	protected void onAvatarUploadFailed() {
		LoadingDialog.dismissLoading();
	}

	protected void onBatchAvatarsLoaded(List friends) {
	}

	protected void onSharedFriendsLoaded(ShareInfo shareInfo) {
	}

	protected void onCommonFriendsLoaded(ArrayList friends) {
	}
}
