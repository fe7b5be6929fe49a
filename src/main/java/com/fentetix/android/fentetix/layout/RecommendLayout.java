/*
 * Runs a card-swiping recommendation screen over the shared list BaseApplication.cachedItems:
 * entry 0 is drawn on the front card and entry 1 on the back card. Helper listener objects are
 * built with this instance and call back into its package-private methods, such as handleActionUp,
 * updateSwipeHint, dealWithRefresh and requestLikeAction. Clearing the cards and leaving the
 * screen are posted as Messages to the handler rather than done inline. When the list runs dry,
 * the layout either asks the frame for more entries (pendingCount above 0) or posts the return
 * message, and onRecommendListReturned then redraws the cards. Every view field is bound in
 * onResume, which both constructors call, so no other method may run before it.
 */
package com.fentetix.android.fentetix.layout;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.a.MobclickAgent;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.ProfileMoreActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.layoutframe.RecommendListLayoutFrame;
import com.fentetix.android.fentetix.task.LikeOrNotTask;
import com.fentetix.android.fentetix.util.AnimationUtils2;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.AppUtils;
import com.fentetix.android.fentetix.view.BorderImage;

import java.util.ArrayList;

public class RecommendLayout extends RecommendListLayoutFrame {
	/**
	 * Size key passed to getUrlForSize for every head photo. Display, preload and memory-cache
	 * eviction all build the URL the same way, so the entry that dealWithRefresh evicts is the one
	 * that was loaded.
	 */
	public static final int imagePathKey = PhotoSet.SIZE_LARGE;
	/**
	 * Swipe threshold in pixels, converted once at class load from 150dp through the application
	 * context. handleActionUp compares the horizontal drag against plus and minus this value.
	 */
	private static final int DISTANCE_UP = AppUtils.dipToPx(
			BaseApplication.appContext, 150.0F);
	private LinearLayout recommendView;
	/**
	 * The front card: it is the only card with touch and click listeners, and its tag holds the
	 * RecommendData it shows. secondHeadView is the back card.
	 */
	LinearLayout firstHeadView;
	LinearLayout secondHeadView;
	private BorderImage firstHeadImage;
	ImageView likeIcon;
	ImageView unlikeIcon;
	private ImageView verifiedIcon;
	private BorderImage secondHeadImage;
	private TextView firstName;
	private TextView secondName;
	private TextView firstPicNumber;
	private TextView secondPicNumber;
	private TextView friendCount;
	private TextView hobbyCount;
	private TextView educationView;
	private TextView departmentView;
	Button nopeButton;
	Button profileButton;
	Button likeButton;
	private ImageView loadingView;
	Context recommendContext;

	private DisplayImageOptions maleOptions;
	private DisplayImageOptions femaleOptions;
	private DisplayImageOptions preloadOptions;
	private int screenHeight;
	private int screenWidth;
	/**
	 * These touch fields are package-private so the helper listeners, which receive this instance,
	 * can reach them.
	 */
	int touchState;
	float touchStartX;
	float touchStartY;
	float touchLastX;
	float touchLastY;
	Animation slideInAnimation;
	Animation slideOutAnimation;
	private final int animationDuration = 400;
	int pendingX = 0;
	int pendingY = 0;
	/**
	 * Only downPosition[0] is read in this class, as the press x. It must hold that value before
	 * handleActionUp runs.
	 */
	int downPosition[] = new int[2];
	private int unusedCounter = 0;
	/**
	 * Post-incremented for each LikeOrNotTask, so every like or nope task gets its own id,
	 * counting up from LIKE_OR_NOT_BASE.
	 */
	private int requestId = RequestCodes.LIKE_OR_NOT_BASE;
	/**
	 * Receives the what-codes 0 to 3 posted by postCardIndex, postReturnToMap, postRefreshCount
	 * and postClearHeads.
	 */
	private Handler handler = new RecommendHandler(this);
	private MessageDao imDb;

	private View.OnClickListener headClickListener = new RecommendHeadClickListener(
			this);

	boolean busy = false;

	private View.OnTouchListener headTouchListener = new RecommendTouchListener(
			this);

	private View.OnClickListener buttonClickListener = new RecommendClickListener(
			this);

	private Animation.AnimationListener animationListener = new RecommendAnimationListener(
			this);

	private BaseTaskLayout.TaskCallbackHandler taskCallback = new RecommendTaskCallback(this,
			this);

	/**
	 * Inflates recommend2 into this layout, makes it fill its parent, and then calls onResume to
	 * bind the views. The AttributeSet constructor skips setLayoutParams, so the XML params apply
	 * there.
	 */
	public RecommendLayout(Context context) {
		super(context);
		recommendContext = context;

		LayoutInflater inflater = LayoutInflater.from(recommendContext);
		inflater.inflate(R.layout.recommend2, this);

		LinearLayout.LayoutParams mellam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(mellam);
		onResume();
	}

	public RecommendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		recommendContext = context;

		LayoutInflater inflater = LayoutInflater.from(recommendContext);
		inflater.inflate(R.layout.recommend2, this);

		onResume();
	}

	@Override
	public String getTopTitle() {
		return recommendContext.getString(R.string.title_location);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetched again on each resume for the current BaseApplication.userId, so a change of user
		// picks up that user's store.
		imDb = MessageDao.getInstance(recommendContext, BaseApplication.userId);
		recommendView = (LinearLayout) findViewById(R.id.recommendlayout);

		firstHeadView = (LinearLayout) recommendView
				.findViewById(R.id.headView1);
		firstHeadImage = (BorderImage) recommendView
				.findViewById(R.id.headImage1);
		firstName = (TextView) recommendView.findViewById(R.id.name1);
		firstPicNumber = (TextView) recommendView.findViewById(R.id.picNumber1);
		likeIcon = (ImageView) recommendView.findViewById(R.id.like);
		unlikeIcon = (ImageView) recommendView.findViewById(R.id.unlike);
		verifiedIcon = (ImageView) recommendView
				.findViewById(R.id.ico_recommend_v);

		secondHeadView = (LinearLayout) recommendView
				.findViewById(R.id.headView);
		secondHeadImage = (BorderImage) recommendView
				.findViewById(R.id.headImage);
		secondName = (TextView) recommendView.findViewById(R.id.name);
		secondPicNumber = (TextView) recommendView.findViewById(R.id.picNumber);

		friendCount = (TextView) recommendView.findViewById(R.id.friendNum);
		hobbyCount = (TextView) recommendView.findViewById(R.id.hobbyNum);
		educationView = (TextView) recommendView.findViewById(R.id.education);
		departmentView = (TextView) recommendView
				.findViewById(R.id.department);

		nopeButton = (Button) recommendView.findViewById(R.id.btn_nope);
		profileButton = (Button) recommendView.findViewById(R.id.btn_profile);
		likeButton = (Button) recommendView.findViewById(R.id.btn_like);
		loadingView = (ImageView) recommendView.findViewById(R.id.loadingView);

		// The touch listener drives the drag. The click listener on the same view handles a tap on
		// the front card.
		firstHeadView.setOnTouchListener(headTouchListener);
		nopeButton.setOnClickListener(buttonClickListener);
		profileButton.setOnClickListener(buttonClickListener);
		likeButton.setOnClickListener(buttonClickListener);

		firstHeadView.setOnClickListener(headClickListener);

		// Screen size is read again on every resume. screenWidth is the divisor base for the hint
		// alpha in updateSwipeHint.
		DisplayMetrics outMetrics = recommendContext.getResources().getDisplayMetrics();
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;

		// 加载推荐用户头像使用
		femaleOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.head_default_female)
				.showImageForEmptyUri(R.drawable.head_default_female)
				.showImageOnFail(R.drawable.photo_failed).cacheInMemory(true)
				.cacheOnDisk(true).build();

		maleOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.head_default_man)
				.showImageForEmptyUri(R.drawable.head_default_man)
				.showImageOnFail(R.drawable.photo_failed).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// initHeadViews must come after femaleOptions and maleOptions are built, because
		// optionsForSex returns them for displayImage.
		initHeadViews();

		// 加载下一次推荐用户头像使用
		preloadOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		initHeadViews();
	}

	@Override
	public void resumeResponse() {
		// Redraws both cards from the current list whenever the frame resumes responding.
		super.resumeResponse();
		initHeadViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Creates a new like-direction animation on every call and attaches the shared
	 * animationListener. If v is not shown, nothing starts, so that listener never fires.
	 */
	void slideInCard(View v, int[] touchPosition) {
		// 建立向右滑动的动画进入动画
		slideInAnimation = AnimationUtils2.createTranslateAnimation(
				200, 0f, 1000f, 0f, 0f);
		slideInAnimation.setAnimationListener(animationListener);
		if (v.isShown()) {
			v.setAnimation(slideInAnimation);
			v.startAnimation(slideInAnimation);
		}
	}

	/**
	 * Mirror of slideInCard with a negative offset, used for a nope swipe.
	 */
	void slideOutCard(View v, int[] touchPosition) {
		slideOutAnimation = AnimationUtils2.createTranslateAnimation(
				200, 0f, -1000f, 0f, 0f);
		slideOutAnimation.setAnimationListener(animationListener);
		if (v.isShown()) {
			v.setAnimation(slideOutAnimation);
			v.startAnimation(slideOutAnimation);
		}
	}

	final void handleActionUp(final View v, final int[] touchPosition) {
		// Horizontal drag is release x minus press x. Positive means a drag to the right.
		int distance = touchPosition[0] - downPosition[0];

		Logger.logTag("RecommendLayout", "dealWithActionUp------DISTANCE_UP = "
				+ DISTANCE_UP);
		Logger.logTag("recommendkk", "distance:" + distance);
		// Without a network connection, both swipe branches are skipped and the card is animated
		// back, so no like or nope happens offline.
		boolean isNetConnected = true;
		if (!DeviceUtil.isNetworkConnected(recommendContext)) {
			ToastUtils.showToast(recommendContext, getResources().getString(
					R.string.network_not_found_exception));
			isNetConnected = false;
		}
		// Example: with a threshold of 300 px, a press at 100 and a release at 450 give 350, which
		// is above 300, so the card slides in as a like. A release at 300 gives 200, which falls
		// in neither range, so the card returns.
		if (distance > DISTANCE_UP && isNetConnected) {
			slideInCard(v, touchPosition);
			MobclickAgent.onEvent(recommendContext, "e_like_swape");
		} else if (distance < -DISTANCE_UP && isNetConnected) {
			slideOutCard(v, touchPosition);
			MobclickAgent.onEvent(recommendContext, "e_nope_swape");
		} else {
			Logger.logTag("RecommendLayout",
					"dealWithActionUp-----distance = " + distance);
			// Posts what=3, so the clear runs later on the handler's looper, not inline.
			postClearHeads();
			// 滑动距离不足时移回原位
			Animation nopeAnim = AnimationUtils2.createTranslateAnimation(
					200, 0f, -distance, 0f, 0f);
			v.setAnimation(nopeAnim);
			v.startAnimation(nopeAnim);
			// Attaching the listener after startAnimation still works, because the animation only
			// begins on a later frame.
			nopeAnim
					.setAnimationListener(new AnimationResetListener(this, v));
		}
	}

	/**
	 * Sends what=0 with the index in arg1, deferring the work to the handler.
	 */
	void postCardIndex(int cachedIndex) {
		Message m = new Message();
		m.what = 0;
		m.arg1 = cachedIndex;
		m.setTarget(handler);
		m.sendToTarget();
	}

	private void postReturnToMap() {
		Message m = new Message();
		m.what = 1;
		m.setTarget(handler);
		m.sendToTarget();
	}

	private void postRefreshCount(int arg1, int arg2) {
		Message m = new Message();
		m.what = 2;
		m.arg1 = arg1;
		m.arg2 = arg2;
		m.setTarget(handler);
		m.sendToTarget();
	}

	/**
	 * With a null list, the screen leaves. With an empty list, it leaves if nothing is pending and
	 * otherwise fetches more. Otherwise the front entry is dropped, its image is evicted from the
	 * memory cache, and the cards are redrawn. Example: [A, B, C] becomes [B, C], so B moves to
	 * the front, C to the back, and nothing is preloaded.
	 */
	void dealWithRefresh(int likeOrNot) {
		Logger.logTag("RecommendLayout",
				"dealWithRefreshView-----------BaseApplication.recommendTotalCount = "
						+ BaseApplication.pendingCount);
		if (BaseApplication.cachedItems != null) {
			if (BaseApplication.cachedItems.size() == 0) {
				if (BaseApplication.pendingCount <= 0) {
					postReturnToMap();
				} else {
					getRecommendList();
				}
			} else if (BaseApplication.cachedItems.size() == 1) {
				// The URL has to be read before remove(0). Reading it afterwards would fail on the
				// now-empty list.
				String imageNamekk = BaseApplication.cachedItems.get(0)
						.getHeadPhoto().getUrlForSize(imagePathKey);
				BaseApplication.cachedItems.remove(0);
				MemoryCacheUtils.removeFromCache(imageNamekk, ImageLoader
						.getInstance().getMemoryCache());
				initHeadViews();
			} else {
				String imageName = BaseApplication.cachedItems.get(0)
						.getHeadPhoto().getUrlForSize(imagePathKey);
				MemoryCacheUtils.removeFromCache(imageName, ImageLoader
						.getInstance().getMemoryCache());
				BaseApplication.cachedItems.remove(0);
				initHeadViews();
			}
		} else {
			postReturnToMap();
		}
	}

	/**
	 * Only the gender string "2" picks the female placeholders. Any other value, including "null",
	 * picks the male ones.
	 */
	private DisplayImageOptions optionsForSex(String sex) {
		if ("2".equals(sex)) {
			return femaleOptions;
		} else {
			return maleOptions;
		}
	}
	
	/**
	 * Warms the caches for the card after the back card, since index 2 becomes the back card after
	 * the next swipe. The listener is null, so only the caching takes effect. cachedItems must be
	 * non-null here.
	 */
	public void preloadThirdImage() {
		if (BaseApplication.cachedItems.size() >= 3) {
			RecommendData data = BaseApplication.cachedItems.get(2);
			if (data != null && data.getHeadPhoto() != null) {
				ImLogger.log("recommend", "预加载图片："
						+ data.getHeadPhoto().getUrlForSize(imagePathKey));
				ImageLoader.getInstance().loadImage(
						data.getHeadPhoto().getUrlForSize(imagePathKey),
						preloadOptions, null);
			}
		}
	}

	/**
	 * Posts a clear first, then fills the cards by list size. With two or more entries, the front
	 * gets full details, the back gets image, name and photo count, and the third entry is
	 * preloaded. With one entry, only the front is filled. A null or empty list leads to leaving
	 * or fetching, as in dealWithRefresh.
	 */
	private void initHeadViews() {
		postClearHeads();
		if (BaseApplication.cachedItems != null
				&& BaseApplication.cachedItems.size() > 0) {
			int size = BaseApplication.cachedItems.size();
			Logger.logTag("RecommendLayout", "initHeadView------size = " + size);
			firstHeadView.setVisibility(View.VISIBLE);
			if (size >= 2) {
				RecommendData firstData = BaseApplication.cachedItems.get(0);
				// The tag lets code that holds the front view reach the entry it shows.
				firstHeadView.setTag(firstData);
				// Drops the previous card's bitmap so it does not stay visible while the loader
				// fetches the new one.
				firstHeadImage.setImageBitmap(null);
				Logger.logTag("RecommendLayout", "name:" + firstData.getNickname());
				Logger.logTag("RecommendLayout",
						"sex:" + firstData.getGender());
				DisplayImageOptions options = optionsForSex(String.valueOf(firstData
						.getGender()));
				ImageLoader.getInstance().displayImage(
						firstData.getHeadPhoto().getUrlForSize(imagePathKey),
						firstHeadImage, options,
						new RecommendImageLoadingListener(this));
				Logger.logTag(
						"RecommendLayout",
						"推荐列表（中图） path "
								+ firstData.getHeadPhoto()
										.getUrlForSize(imagePathKey));
				// Shows "realName,age". A null real name becomes the text "null" through
				// String.valueOf.
				firstName.setText(new StringBuilder(String.valueOf(firstData.getRealName()))
						.append(",").append(firstData.getAge()).toString());

				firstPicNumber.setText(Integer.toString(firstData.getCount()));
				friendCount.setText(Integer.toString(firstData
						.getShareFriCounts()));
				hobbyCount.setText(Integer.toString(firstData
						.getShareFavorCounts()));

				// Education is shown only when non-null and non-empty, and department follows the
				// same visibility. INVISIBLE keeps their space so the layout does not shift
				// between cards.
				if (firstData.getEducation() != null
						&& !"".equals(firstData.getEducation())) {
					educationView.setVisibility(View.VISIBLE);
					departmentView.setVisibility(View.VISIBLE);
					educationView.setText(firstData.getEducation());
					if (firstData.getDepartment() != null)
						departmentView.setText(firstData.getDepartment());
				} else {
					educationView.setVisibility(View.INVISIBLE);
					departmentView.setVisibility(View.INVISIBLE);
				}
				// Only a vip value of exactly 1 shows the badge. GONE removes its space.
				if (firstData.getVip() == 1) {
					verifiedIcon.setVisibility(View.VISIBLE);
				} else {
					verifiedIcon.setVisibility(View.GONE);
				}

				// The back card gets no friend, hobby or education fields, so those views always
				// describe the front entry.
				RecommendData secondData = BaseApplication.cachedItems.get(1);
				secondHeadView.setVisibility(View.VISIBLE);
				secondHeadImage.setImageBitmap(null);

				DisplayImageOptions secondOptions = optionsForSex(String
						.valueOf(secondData.getGender()));
				ImageLoader.getInstance().displayImage(
						secondData.getHeadPhoto().getUrlForSize(imagePathKey),
						secondHeadImage, secondOptions,
						new RecommendCardImageListener(this));
				Logger.logTag(
						"RecommendLayout",
						"推荐列表（中图） path "
								+ secondData.getHeadPhoto()
										.getUrlForSize(imagePathKey));
				secondName.setText(new StringBuilder(
						String.valueOf(secondData.getRealName())).append(",")
						.append(secondData.getAge()).toString());

				secondPicNumber.setText(Integer
						.toString(secondData.getCount()));
				preloadThirdImage();
			} else if (size == 1) {
				RecommendData firstData = BaseApplication.cachedItems.get(0);
				firstHeadView.setTag(firstData);
				firstHeadImage.setImageBitmap(null);
				Logger.logTag("RecommendLayout", "name:" + firstData.getNickname());
				Logger.logTag("RecommendLayout",
						"sex:" + firstData.getGender());
				DisplayImageOptions options = optionsForSex(String.valueOf(firstData
						.getGender()));
				ImageLoader.getInstance().displayImage(
						firstData.getHeadPhoto().getUrlForSize(imagePathKey),
						firstHeadImage, options,
						new RecommendImageListener(this));
				Logger.logTag(
						"RecommendLayout",
						"推荐列表 path "
								+ firstData.getHeadPhoto()
										.getUrlForSize(imagePathKey));
				firstName.setText(new StringBuilder(String.valueOf(firstData.getRealName()))
						.append(",").append(firstData.getAge()).toString());

				firstPicNumber.setText(Integer.toString(firstData.getCount()));
				friendCount.setText(Integer.toString(firstData
						.getShareFriCounts()));
				hobbyCount.setText(Integer.toString(firstData
						.getShareFavorCounts()));

				if (firstData.getEducation() != null
						&& !"".equals(firstData.getEducation())) {
					educationView.setVisibility(View.VISIBLE);
					departmentView.setVisibility(View.VISIBLE);
					educationView.setText(firstData.getEducation());
					if (firstData.getDepartment() != null)
						departmentView.setText(firstData.getDepartment());
				} else {
					educationView.setVisibility(View.INVISIBLE);
					departmentView.setVisibility(View.INVISIBLE);
				}
				if (firstData.getVip() == 1) {
					verifiedIcon.setVisibility(View.VISIBLE);
				} else {
					verifiedIcon.setVisibility(View.GONE);
				}
				// With a single entry the back card is hidden but keeps its space.
				secondHeadView.setVisibility(View.INVISIBLE);
			} else {
				if (BaseApplication.pendingCount <= 0) {
					Logger.logTag("RecommendLayout",
							"initHeadView------回去地图页面1111");
					postReturnToMap();
				} else {
					Logger.logTag("RecommendLayout",
							"initHeadView------获取新的推荐列表111");
					getRecommendList();
				}
			}
		} else {
			// A null or empty list: the screen leaves if nothing is pending, otherwise more
			// entries are requested.
			if (BaseApplication.pendingCount <= 0) {
				Logger.logTag("RecommendLayout", "initHeadView------回去地图页面222");
				postReturnToMap();
			} else {
				Logger.logTag("RecommendLayout",
						"initHeadView------获取新的推荐列表2222");
				getRecommendList();

			}
		}
	}
	
	public void setTopBtnClickListener(android.view.View.OnClickListener listener){

	}

	/**
	 * 根据横向滑动距离更新喜欢/不喜欢图标的透明度
	 * 
	 * @param currentX
	 */
	void updateSwipeHint(int currentX, int startX) {
		// The hint strength is the drag distance times 100 divided by a tenth of the screen width,
		// capped at 255. On a 1080 px screen the divisor is 108, so a drag of -200 px gives 185 on
		// the unlike icon, and 300 px gives 277, capped to 255 on the like icon.
		int disX = currentX - startX;
		// The buttons lose clickability while dragging. setResponseState is where this layout sets
		// it again.
		nopeButton.setClickable(false);
		likeButton.setClickable(false);
		profileButton.setClickable(false);
		// A drag of exactly zero falls into the like branch.
		if (disX < 0) {
			nopeButton.setEnabled(true);
			likeButton.setEnabled(false);
			likeIcon.setAlpha(0);
			unlikeIcon.setVisibility(View.VISIBLE);
			int distance = Math.abs(disX);
			int alpha = distance * 100 / (int) (screenWidth / 10);
			if (alpha >= 255) {
				unlikeIcon.setAlpha(255);
			} else {
				unlikeIcon.setAlpha(alpha);
			}
		} else {
			likeButton.setEnabled(true);
			nopeButton.setEnabled(false);
			likeIcon.setVisibility(View.VISIBLE);
			unlikeIcon.setAlpha(0);
			int distance = Math.abs(disX);
			int alpha = distance * 100 / (int) (screenWidth / 10);
			if (alpha >= 255) {
				likeIcon.setAlpha(255);
			} else {
				likeIcon.setAlpha(alpha);
			}
		}
	}

	final void postClearHeads() {
		Message m = new Message();
		m.what = 3;
		m.setTarget(handler);
		m.sendToTarget();
	}

	private void getRecommendList() {
		// Shows the spinner before the request. onRecommendListReturned hides it and redraws once
		// the frame delivers the list.
		loadingView.setVisibility(View.VISIBLE);
		requestRecommendList(BaseApplication.userId,
				BaseApplication.latitude, BaseApplication.longitude,
				BaseApplication.userType);
	}

	@Override
	protected void onRecommendListReturned(int requestId,
			ArrayList<RecommendData> list) {
		// super runs first, and initHeadViews then reads cachedItems to draw the returned entries.
		super.onRecommendListReturned(requestId, list);
		loadingView.setVisibility(View.GONE);
		Logger.logTag("RecommendLayout",
				"returnRecommendList-----------------totalCount = "
						+ requestId);
		initHeadViews();
	}

	@Override
	protected void resetRecommendCount() {
		super.resetRecommendCount();
		// Only when nothing is pending and nothing is cached does the footer appear, with the
		// spinner hidden.
		if (BaseApplication.pendingCount == 0
				&& (BaseApplication.cachedItems == null || BaseApplication.cachedItems
						.size() == 0)) {
			setFootVisible(true);
			loadingView.setVisibility(View.GONE);
		}
	}

	void requestLikeAction(int likeOrNot, RecommendData currentUser) {
		// The same callback object serves as both handler arguments. With requestId++, the first
		// task gets LIKE_OR_NOT_BASE and the next one BASE+1.
		LikeOrNotTask task = new LikeOrNotTask(recommendContext, taskCallback,
				taskCallback, requestId++);
		task.submitLikeOrNot(BaseApplication.userId, currentUser, likeOrNot,
				BaseApplication.userType);
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK returns false without asking super.
		boolean result = false;
		if (resultCode == Activity.RESULT_OK) {
			// 111 is the request code that openProfileMore passes. The like flag defaults to 1
			// when the extra is missing.
			if (111 == requestCode) {
				Logger.logTag("RecommendLayout", "onActivityResult REQUEST_CODE_PROFILE");
				int likeOrNot = data.getIntExtra("likeOrNot", 1);
				Logger.logTag("RecommendLayout", "返回标志 == " + likeOrNot);
				// The front entry must be passed before dealWithRefresh removes it, so the task
				// acts on the profile that was viewed.
				requestLikeAction(likeOrNot,
						BaseApplication.cachedItems.get(0));
				dealWithRefresh(likeOrNot);
			}
			result = super.handleActivityResult(requestCode, resultCode, data);
		}
		return result;
	}

	void insertMsgSender(String params, String nickName,
			String imageUrl, String gender, int isLikeOrNot, String stickURL) {
		Logger.logTag("RecommendLayout",
				"insertMsgSenderTable--调用需要检查是否重复的方法！33333");
		// Plain pass-through to the static MessageDao method. The imDb instance is not involved.
		MessageDao.insertMsgSender(params, nickName, imageUrl, gender, isLikeOrNot,
				stickURL);
	}

	/**
	 * recommendContext must be an Activity, since it is cast to start ProfileMoreActivity for a result;
	 * nothing is started when the front entry is null.
	 */
	final void openProfileMore() {
		// cachedItems must be non-null and hold at least one entry, since get(0) runs before the
		// null check on the entry.
		UserProfile recommendUser = new UserProfile();
		RecommendData user = BaseApplication.cachedItems.get(0);
		if (user != null) {
			recommendUser.setUserId(user.getUserId());
			recommendUser.setRealName(user.getRealName());
			recommendUser.setAge(user.getAge());
			// The profile's motto field carries the entry's distance value.
			recommendUser.setMotto(user.getDistance());
			recommendUser.setGender(user.getGender());
			recommendUser.setVip(user.getVip());
			recommendUser.setEducation(user.getEducation());
			recommendUser.setDepartment(user.getDepartment());
			PhotoSet headPhoto = user.getHeadPhoto();
			// The head photo and tags are set only when present and, for the friend list,
			// non-empty, so the profile keeps its own defaults otherwise.
			if (headPhoto != null) {
				recommendUser.setHeadPhoto(headPhoto);
			}
			ArrayList<String> shareFriends = user.getShareFriends();
			if (shareFriends != null && shareFriends.size() > 0) {
				recommendUser.setTags(shareFriends);
			}
			recommendUser.setFavors(user.getFavors());

			Bundle bundle = new Bundle();
			bundle.putSerializable("CurrentUser", recommendUser);
			// FromType 1 marks the origin for the profile screen. Request code 111 must stay equal
			// to the one checked in handleActivityResult.
			bundle.putInt("FromType", 1);
			IntentUtils.startActivityForResultWithExtras(
					(Activity) recommendContext, ProfileMoreActivity.class, bundle,
					111);
		}
	}

	@Override
	protected void setResponseState(boolean enable) {
		// Toggles both the enabled and the clickable state of the three buttons and the front
		// card. updateSwipeHint clears only clickability and changes enabled on its own terms, so
		// both flags need setting here.
		super.setResponseState(enable);
		nopeButton.setEnabled(enable);
		profileButton.setEnabled(enable);
		likeButton.setEnabled(enable);
		firstHeadView.setEnabled(enable);
		nopeButton.setClickable(enable);
		profileButton.setClickable(enable);
		likeButton.setClickable(enable);
		firstHeadView.setClickable(enable);
	}
}
