/*
 * Shows and edits the logged-in user's profile screen: name, gender, age, school, department, a
 * review tip for the head photo, an editable introduction with an n/240 counter, and a grid of
 * life photos. Each constructor inflates the layout and calls onResume. onResume binds the views,
 * builds a fresh photo list and adapter, registers a refresh broadcast receiver and posts a
 * delayed refresh message. Profile data comes from onProfileLoaded, or from the cached user in
 * onProfileLoadFailed, and both pass it to showUserInfo. Picked photos return through
 * handleActivityResult, which updates the screen at once and then starts uploads whose callbacks
 * adjust or roll back the photos list.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.adapter.ProfilePhotosAdapter;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.cache.LoginUserStore;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.layoutframe.ProfileLayoutFrame;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.AppUtils;
import com.fentetix.android.fentetix.view.MyButton;
import com.fentetix.android.fentetix.view.PhotoGridView;

import java.util.ArrayList;

public class ProfileLayout extends ProfileLayoutFrame {

	private final String tag = "Profile";
	private final String layoutName = "ProfileLayout";
	Context profileContext;
	private ImageView headImage;
	private TextView headTips;
	private TextView nameText;
	private TextView genderText;
	private TextView ageText;
	private TextView schoolText;
	private TextView departmentText;
	private TextView successText;
	private LinearLayout departmentLayout;
	private LinearLayout successLayout;
	public EditText introEdit;
	TextView introText;
	private MyButton previewButton;
	private PhotoGridView photoGrid;
	private TextView photoCountText;
	private RelativeLayout headLayout;

	/**
	 * Review status of the head photo, read from its medium URL; "1" hides the tip, any other
	 * value shows the verifying text.
	 */
	private String headStatus;
	ProfilePhotosAdapter photoAdapter;
	/**
	 * Backing list of the photo adapter. onResume replaces it, showUserInfo rewrites it, and the
	 * upload and delete callbacks change it in place, each notifying the adapter afterwards. A
	 * null entry is left out of the shown count.
	 */
	ArrayList photos;
	/**
	 * Snapshot that onLifePhotoDeleteFailed copies back into photos; this class only reads it.
	 */
	ArrayList backupPhotos;
	DisplayImageOptions displayOptions;
	/**
	 * Fallback head resource. displayOptions copies this int when it is built, so a later change
	 * made by showUserInfo only affects the background set when there is no image path.
	 */
	private int defaultHeadRes = R.drawable.head_default_man;
	
	/**
	 * Last user passed to showUserInfo; onProfileFieldsLoaded reads its gender.
	 */
	UserProfile userInfo = null;
	/**
	 * Introduction text from before the latest edit, put back by onIntroduceCommitFailed.
	 */
	private String savedIntro = null;
	/**
	 * Head photo record kept by onHeadPhotoResult; showUserInfo uses its own local variable of the
	 * same name and does not update this field.
	 */
	PhotoSet headPhoto = null;
	private String headPath = null;
	boolean paused = false;
	/**
	 * Message code for the delayed profile refresh that is posted to handler.
	 */
	private final int refreshWhat = 1003;
	boolean fromServer = false;
	
	/**
	 * Field initializers such as handler and the listener fields run before this body, so onResume
	 * can attach them during construction.
	 */
	public ProfileLayout(Context context){
		super(context);
		ImLogger.log(layoutName, "initLayoutB" + BaseApplication.getStateInfo());
		this.profileContext = context;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultHeadRes)
				.cacheOnDisk(true)
				.build();
		LayoutInflater lifInflater = LayoutInflater.from(profileContext);
		lifInflater.inflate(R.layout.profile, this);
		// Fills the parent in both directions; the two-argument constructor does not set layout
		// params.
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		onResume();
	
	}

	/**
	 * Same setup as the single-argument constructor, except that it sets no layout params and
	 * builds the display options after inflating.
	 */
	public ProfileLayout(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
		this.profileContext = context;
		LayoutInflater lifInflater = LayoutInflater.from(profileContext);
		lifInflater.inflate(R.layout.profile, this);
		
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(defaultHeadRes)
		.cacheOnDisk(true)
		.build();
		onResume();
		ImLogger.log(layoutName, "initLayoutA" + BaseApplication.getStateInfo());
	}

	@Override
	public String getTopTitle(){
		return profileContext.getString(R.string.title_profile);
	}

	/**
	 * Leaves both edit modes. Setting editing to false and calling setIntroduceIsEdit(false) hides
	 * the keyboard and submits the introduction if its text changed. The adapter is then switched
	 * out of photo edit mode.
	 */
	public void initRennClient() {
		ImLogger.log(layoutName, "initLayoutC" + BaseApplication.getStateInfo());
		//退出个人说明编辑模式
		if(editing){
			Logger.logTag( tag, "正在编辑需要保存");
			editing = !editing;
			setIntroduceIsEdit(editing);
		}else{
			Logger.logTag( tag, "个人说明无需要处理");
		}
		
		//退出生活照编辑模式
		if(photoAdapter.isEditMode()){
			Logger.logTag( tag, "需要退出图片编辑");
			photoAdapter.setEditMode(false);
		}else{
			Logger.logTag( tag, "生活照无需处理");
		}
	}
	
	@Override
	public void onResume(){
		int maxRange;
		ImLogger.log(layoutName, "initLayout" + BaseApplication.getStateInfo());
		headLayout = (RelativeLayout)findViewById(R.id.layout_head);
		headImage = (ImageView)findViewById(R.id.profile_head);
		headTips = (TextView)findViewById(R.id.profile_head_tips);
		int padding = AppUtils.dipToPx(profileContext, 16);
		int widPadding = AppUtils.dipToPx(profileContext, 8);
		Logger.logDebug("padding ==" + padding);
		Logger.logDebug("widPadding ==" + widPadding);
		maxRange = ImageSizeConfig.maxImageWidth;
		// Side of the square head area: the width left after 16dp outer padding on each side and
		// three 8dp gaps, split into four columns. If the width is 1080 and dipToPx gives 32 and
		// 16, then (1080 - 64 - 48) / 4 = 242 pixels.
		int height = (maxRange - padding * 2 - widPadding * 3) / 4;
		Logger.logDebug("height ==" + height);
		headLayout.setLayoutParams(new LinearLayout.LayoutParams(height, height));
		
		Logger.logTag(tag, "上传头像开关 :" + BaseApplication.avatarUploadEnabled);
		
		// The upload switch sets the tip's visibility here; showUserInfo may later change it to
		// match the review status.
		if(BaseApplication.avatarUploadEnabled){
			headTips.setVisibility(View.VISIBLE);
		}else{
			headTips.setVisibility(View.GONE);
		}
		nameText = (TextView)findViewById(R.id.profile_name);
		genderText = (TextView)findViewById(R.id.profile_gender);
		ageText = (TextView)findViewById(R.id.profile_age);
		schoolText = (TextView)findViewById(R.id.profile_school);
		departmentLayout = (LinearLayout)findViewById(R.id.profile_department_layout);
		successLayout = (LinearLayout)findViewById(R.id.profile_success_all_OK);
		departmentText = (TextView)findViewById(R.id.profile_department);
		successText = (TextView)findViewById(R.id.profile_success_content);
		introText = (TextView)findViewById(R.id.profile_introduce);
		introEdit = (EditText)findViewById(R.id.profile_introduce_edit);
		introEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);//去掉enter键
		
		introCountText = (TextView)findViewById(R.id.tv_introduce_count);
		// Removing the watcher first keeps only one attached when onResume runs more than once.
		introEdit.removeTextChangedListener(textWatcher);
		introEdit.addTextChangedListener(textWatcher);
		
		previewButton = (MyButton)findViewById(R.id.btn_preview);
		previewButton.setTextWithColor(profileContext.getString(R.string.btn_preview), -1);
		headImage.setOnClickListener(clickListener);
		previewButton.setOnClickListener(clickListener);
		photoGrid = (PhotoGridView)findViewById(R.id.profile_photos);
		photoGrid.setExpanded(true);
		photoCountText = (TextView)findViewById(R.id.tv_photo_count);
		// Each call starts from an empty list and a new adapter, so photos appear again only after
		// showUserInfo or an upload callback fills the list.
		photos = new ArrayList();
		photoAdapter = new ProfilePhotosAdapter(profileContext, photos, true);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(itemClickListener);
		photoGrid.setOnItemLongClickListener(itemLongClickListener);

		
		// With an edit in progress, the editor is reopened with the current text and the keyboard;
		// otherwise the read-only text is shown.
		if(editing){
			setIntroduceIsEdit(editing);//隐藏键盘 重置编辑状态
		}else{
			showIntroText();
		}
		
		//延迟刷新个人资料
		handler.sendEmptyMessageDelayed(refreshWhat, 600L);
		
		
		// Paired with unregisterReceiver in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.yuanlaiphone.profile.refresh");
		profileContext.registerReceiver(refreshReceiver, intentFilter);
		
		setupUI(findViewById(R.id.linearLayout1));
	};
	
	/**
	 * Depth-first walk that gives every view that is not an EditText, containers included, an
	 * IntroduceTouchListener bound to this layout.
	 */
	public void setupUI(View view) {
	    //Set up touch listener for non-text box views to hide keyboard.

		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new IntroduceTouchListener(this));
	       
	    }

		//If a layout container, iterate over children and seed recursion.
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            View innerView = ((ViewGroup) view).getChildAt(i);
	            setupUI(innerView);
	        }
	    }
	}
	

	/**
	 * 载入返回的个人资料
	 * 初始化个人信息的详细资料  
	 */
	final void refreshUserInfo(){
	
		// Reads the globally stored user rather than the userInfo field, and updates only the name
		// and gender. A gender other than 1 or 2 leaves the gender text empty.
		UserProfile userInfo = BaseApplication.getUserInfo();
		if(userInfo != null){
			nameText.setText(userInfo.getRealName());
			int gender = userInfo.getGender();
			Logger.logTag(tag, "gender == " + gender);

			String tempString = "";
			switch (gender) {
			case 0:
				tempString = "";
				break;
			case 1:
				tempString = "男";
				break;
			case 2:
				tempString = "女";
				break;
			}
			genderText.setText(tempString);
		}
	}

	/**
	 * Posts the same delayed refresh message that onResume posts.
	 */
	@Override
	public void resumeResponse() {
		super.resumeResponse();
		// The refresh is skipped while loginInProgress is true. onProfileLoaded sets that flag to
		// the value saveUser returns.
		if(!BaseApplication.loginInProgress){
			handler.sendEmptyMessageDelayed(refreshWhat, 600L);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, so this relies on the
		// registration made in onResume.
		paused = true;
		profileContext.unregisterReceiver(refreshReceiver);
	}
	
	/*****************************************handlers*****************************/
	
	private Handler handler = new ProfileHandler(this);
	/***************************************** callbacks *****************************/
	@Override
	protected void onProfileLoaded(UserProfile user) {
		// Stores the fresh user globally and in LoginUserStore, clears avatarUploadInProgress and
		// shows the user through showUserInfo.
		super.onProfileLoaded(user);
		Logger.logTag(tag, "成功取得登录用户的性别 == " + user.getGender());
		//保存到登录缓存
		BaseApplication.setUserInfo(user);
		BaseApplication.loginInProgress = LoginUserStore.getInstance(frameContext).saveUser(user);
		Logger.logTag(tag, "存取个人资料状态 == "+BaseApplication.loginInProgress);
		// fromServer is true here and false on the cached fallback in onProfileLoadFailed.
		fromServer = true;
		BaseApplication.avatarUploadInProgress = false;
		showUserInfo(user);
	}

	@Override
	protected void onProfileLoadFailed() {
		super.onProfileLoadFailed();
		// Falls back to the locally stored user; if nothing is stored, the screen keeps what it
		// already showed.
		LoginUserStore loginUserStore = LoginUserStore.getInstance(profileContext);
		UserProfile user = loginUserStore.getUser();
		if (user != null){
			Logger.logTag(tag, "没有网络哎，获取个人资料失败啦~ 先用本地缓存资料凑合下呗~");
			fromServer = false;
			BaseApplication.avatarUploadInProgress = false;
			showUserInfo(user);
		}
	}
	/**
	 * 显示成功信息
	 */
	@Override
	protected void onProfileFieldsLoaded(String[] result) {
		super.onProfileFieldsLoaded(result);
		// result[0] is followed by a suffix chosen by gender: 1 picks the boy string and every
		// other value the girl string. The gender comes from userInfo, which showUserInfo sets.
		successLayout.setVisibility(View.VISIBLE);
		if(userInfo.getGender() == 1){//男
			successText.setText(result[0] + getResources().getString(R.string.profile_success_boy));
		}else{
			successText.setText(result[0] + getResources().getString(R.string.profile_success_girl));
		}
		ImLogger.log("userinfo", "userinfo" + result.toString());
	}

	/**
	 * 上传生活照片之后，刷新生活照片列表
	 */
	@Override
	protected void onFriendIdsLoaded(ArrayList images) {
		super.onFriendIdsLoaded(images);

		// Removes the placeholder entries that onLifePhotoResult added, then appends the images
		// that came back. With an empty result the placeholders are dropped and nothing replaces
		// them.
		photos.removeAll(friendIds);
		if(images.size() > 0){
			Logger.logTag(tag, "上传生活照张数 == " + images.size());
			photos.addAll(images);
		}else{
			Logger.logTag(tag, "全部上传失败");
		}
		updatePhotoCount(photos);
		
		photoAdapter.notifyDataSetChanged();
		

	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * 个人信息的初始化
	 * @param user
	 */
	void showUserInfo(UserProfile user){
		//保存用户个人信息
		userInfo = user;
		// Puts one user into every field; both the server path and the cached path call it.
		Logger.logTag( tag, "initLayoutValues ");
		int result = userInfo.getVip();
		// Only a VIP value of 1 calls queryFriendAvatars; any other value hides the success area.
		if(result == 1){
			String userId = userInfo.getUserId();//获取userID
			queryFriendAvatars(userId, 0, BaseApplication.userType);
		}else{
			//是否vip 不是就隐藏成功layout
			successLayout.setVisibility(View.GONE);
		}
		if(userInfo.getRealName()!= null){
			nameText.setText(userInfo.getRealName());
		}
		String tempString = "";
		switch (user.getGender()) {
		case 1:
			tempString = "男";
			break;
		case 2:
			tempString = "女";
			break;
		}
		genderText.setText(tempString);
		// Zero or negative ages show the unfilled text.
		if(user.getAge() <=0){
			ageText.setText("未填");
		}else{
			ageText.setText(user.getAge() + "");
		}
		if(user.getEducation() != null && user.getEducation().length() > 0){
			schoolText.setText(user.getEducation());
		}else{
			schoolText.setText("未填");
		}
		if(user.getDepartment() != null && user.getDepartment().length() > 0){
			departmentText.setText(user.getDepartment());
			departmentLayout.setVisibility(View.VISIBLE);
		}else{
			// departmentLayout is hidden when there is no department and shown again when there is.
			departmentLayout.setVisibility(View.GONE);
		}
		if(user.getIntroduce() != null){
			introText.setText(user.getIntroduce());
			// The counter shows the character count, so a 12-character introduction gives 12/240.
			introCountText.setText(introText.getText().toString().length()+"/240");
		}
		PhotoSet headPhoto = user.getHeadPhoto();
		
		// Gender is passed as its decimal string, so 2 becomes "2".
		defaultHeadRes = AppUtils.getDefaultHeadRes(String.valueOf(user.getGender()));
		if(headPhoto != null){
			headPath = headPhoto.getOriginalUrl();
			if(headPath != null){
				//将用户头像缓存赋值给全局变量
				BaseApplication.setUserEmail(headPath);
				if(headPath != null && headPath.startsWith("http")){
					ImageLoader.getInstance().displayImage(headPath, headImage, displayOptions, new ProfileHeaderImageListener(this));
				}else{
					ImageLoader.getInstance().displayImage("file://" + headPath, headImage, displayOptions);
				}//从本地取
			}else{
				headImage.setBackgroundResource(defaultHeadRes);
			}
			headStatus = headPhoto.getMediumUrl();
			Logger.logTag(tag, "头像状态：" + headStatus);
			if(headStatus.equals("1")){//审核通过
				headTips.setVisibility(View.GONE);
			}else{
				headTips.setVisibility(View.VISIBLE);
				headTips.setText(R.string.headphoto_verifing);
			}
		}
		ArrayList<PhotoSet> lifePhotos = user.getLifePhotos();
		// A null list leaves the current photos as they are; a non-null list replaces them
		// completely.
		if(lifePhotos != null){
			//将旧数据全部清空
			photos.clear();
			//将获取到的全部添加
			photos.addAll(lifePhotos);
	
			updatePhotoCount(photos);
			photoAdapter.notifyDataSetChanged();
			
		}
	}
	

	/**
	 * 刷新生活照片数量
	 */
	final void updatePhotoCount(ArrayList photos){
		// Counts entries against a limit of four and leaves out one null entry, so [a, b, null]
		// and [a, b] both show 2/4. Only one is subtracted even if several nulls exist.
		if(photos == null){
			photoCountText.setText("0/4");
		}else{
			if(photos.contains(null)){
				photoCountText.setText(photos.size() - 1 + "/4");
			}else{
				photoCountText.setText(photos.size() + "/4");
			}
		}
	}
	
	
	/*********************************** onActivityResult**********************************/
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logTag("Home", "profile onActivityResult");
		// Results that are not OK are ignored; code 800 goes to the head photo handler and 801 to
		// the life photo handler. The method returns false in every case.
		if (Activity.RESULT_OK == resultCode) {
			Logger.logDebug("onActivityResult " + requestCode);
			switch (requestCode) {
			case 800:
				onHeadPhotoResult(data);
				break;
			case 801:
				onLifePhotoResult(data);
				break;
			}
		}
		
		return false;
	}
	
	/**
	 * True while the introduction editor is open; onResume and initRennClient read it to restore
	 * or leave that mode.
	 */
	boolean editing = false;
	
	
	/************************************* headphoto ***************************************/
	public void onHeadPhotoResult(Intent data) {
		// Updates the screen before uploading. The chosen image is shown at once, the tip switches
		// to verifying, and the headPhoto field records the path with status "0". queryFriendInfo
		// then starts the upload with the extras read from the intent.
		Logger.logTag("photo", "operateHeadPhoto");
		if (data == null) {
			Logger.logTag("photo", "operateHeadPhoto  data==null");
		} else {
			Bundle d = data.getExtras();
			String hPath = d.getString("headPath");
			String originalPath = d.getString("originalPath");
			boolean needUpload = d.getBoolean("isUpload", false);
			boolean isLifePhoto = d.getBoolean("isLifePhoto", false);
			
			headPath = hPath;
			
			if(headPath != null && headPath.startsWith("http")){
				ImageLoader.getInstance().displayImage(headPath, headImage, displayOptions);
			}else{
				ImageLoader.getInstance().displayImage("file://" + headPath, headImage, displayOptions);
			}
		
			headTips.setVisibility(View.VISIBLE);
			headTips.setText(R.string.headphoto_verifing);
			
			// An existing headPhoto is reused, so repeated picks overwrite the same object.
			if (headPhoto == null) {
				headPhoto = new PhotoSet();
			}
			headPhoto.setOriginalUrl(hPath);
			headPhoto.setMediumUrl("0");// 审核中
			
			if(queryFriendInfo(BaseApplication.userId, hPath, originalPath, needUpload, isLifePhoto)){
				Logger.logDebug("开始上传头像");
			}
			
		}
	}
	
	/********************************************* 生活照上传 *********************************************/

	public void onLifePhotoResult(Intent data) {
		// Builds one placeholder per returned path, with default URL "-1" and status "0". The null
		// check reads photos, which the loop does not change, so either every path gets a
		// placeholder or none does.
		if (data == null) {
			Logger.logTag("photo", "operateLifePhoto data==null");
		} else {
			ArrayList<String> imagePathList = data
					.getStringArrayListExtra("LifeUploadUrls");
			if(imagePathList != null){
				friendIds = new ArrayList<PhotoSet>();
				for(String lifeUploadUrl : imagePathList){
					Logger.logTag(tag, "lifeUploadUrl = " +lifeUploadUrl);
					
					//组合生活照信息 photos
					PhotoSet photoSet;
					if(photos == null || photos.contains(null)){
						photoSet = new PhotoSet();
						photoSet.setOriginalUrl(lifeUploadUrl);
						photoSet.setDefaultUrl("-1");
						photoSet.setMediumUrl("0");
						friendIds.add(photoSet);
					}else{
						Logger.logTag("photo", "已超过上传上限");
					}
					
				}
				
				// friendIds keeps the placeholders so that onFriendIdsLoaded can remove them when
				// the upload answers.
				if(friendIds.size() > 0){
					photos.addAll(friendIds);

				}
				//刷新生活照下
				updatePhotoCount(photos);
		
				photoAdapter.notifyDataSetChanged();
				
				Logger.logTag( "photo", "REQUEST_CODE_LIFE刷新生活照列表并开始上传生活照");
				// The full path list is uploaded even when no placeholders were added.
				if(queryFriendsByIds(BaseApplication.userId, imagePathList)){
					Logger.logTag( "photo", "开始上传生活照");
				}
			}
			
			

		}
	}
	
	@Override
	protected void onLifePhotoDeleted() {
		super.onLifePhotoDeleted();
	}
	
	@Override
	protected void onLifePhotoDeleteFailed() {
		super.onLifePhotoDeleteFailed();
		Logger.logTag(tag, "删除照片失败");
		// Rolls photos back to backupPhotos when both lists exist, then refreshes the count and
		// the grid.
		if(backupPhotos != null && photos != null){
			photos.clear();
			photos.addAll(backupPhotos);
			updatePhotoCount(photos);
			photoAdapter.notifyDataSetChanged();
		}
	}
	


	@Override
	protected void onStop() {
	}


	
	@Override
	protected void onIntroduceCommitFailed() {
		super.onIntroduceCommitFailed();
		Logger.logTag( tag, "提交个人签名失败");
		// Puts back the text saved before the edit; the counter is not recomputed.
		introText.setText(savedIntro);
	}



	TextView introCountText;

	
	/**
	 * Hides the keyboard and the editor and shows the read-only text, without changing its content
	 * or the editing flag.
	 */
	public void showIntroText(){
		
		DeviceUtil.hideSoftInput(profileContext, introEdit);
		introEdit.setVisibility(View.GONE);
		introText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置签名是否可编辑
	 * @param isEdit 如果true 为进入编辑模式
	 */
	public void setIntroduceIsEdit(boolean isEdit){
		
		// Entering edit mode copies the shown text into the editor, focuses it with the cursor at
		// the end and opens the keyboard.
		if(isEdit){//进入编辑状态
			
			introText.setVisibility(View.GONE);
			introEdit.setText(introText.getText());
			introEdit.setVisibility(View.VISIBLE);
			
			//获得焦点
			introEdit.requestFocus();
			Editable editable = introEdit.getText();
			Selection.setSelection(editable, editable.length());
			//弹出键盘
			DeviceUtil.showSoftInput(profileContext, introEdit);
			
			
		}else{//退出编辑状态
			//隐藏键盘
			DeviceUtil.hideSoftInput(profileContext, introEdit);
			introEdit.setVisibility(View.GONE);
			
			//签名对比	
			savedIntro = introText.getText().toString();
			
			String main = introEdit.getText().toString();
			// Only a changed text updates the view and the counter and calls queryUserPhotos. For
			// example, old "hi" and new "hello" show "hello" with 5/240.
			if(main.equals(savedIntro)){
				introText.setVisibility(View.VISIBLE);
			}else{
				introText.setText(main);
				introText.setVisibility(View.VISIBLE);
				introCountText.setText(introText.getText().toString().length()+"/240");
			
				if(savedIntro.equals(main)){
					Logger.logTag( tag, "你未修改个人说明");
				}else if(queryUserPhotos(BaseApplication.userId, main, BaseApplication.userType)){
					Logger.logTag( tag, "开始上报个人状态");
					
				}
			}
			
			

		}
	}
	


	/**
	 * 设置控件是否可响应
	 * @param enadle
	 */
	@Override
	protected void setResponseState(boolean enadle) {
		// Enables or disables the introduction text, head image, preview button and photo grid
		// together, and sets their clickability to match.
		super.setResponseState(enadle);
		introText.setEnabled(enadle);
		headImage.setEnabled(enadle);
		previewButton.setEnabled(enadle);
		photoGrid.setEnabled(enadle);
		photoGrid.setEnabled(enadle);
		
		introText.setClickable(enadle);
		headImage.setClickable(enadle);
		previewButton.setClickable(enadle);
		photoGrid.setClickable(enadle);
		photoGrid.setClickable(enadle);
	}
	
	/******************************************** click listener **********************************************/
	
	private AdapterView.OnItemClickListener itemClickListener = new ProfileLifeItemClickListener(this);
	
	/**
	 * The listener fields are built by field initializers, which run before any constructor body,
	 * so onResume can attach them during construction.
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ProfileLifeItemLongClickListener(this);
	
	/**
	 * Shared by the head image and the preview button.
	 */
	private View.OnClickListener clickListener = new ProfileClickListener(this);
	
	/********************************************** text watcher **********************************************/
	
	private TextWatcher textWatcher = new IntroduceTextWatcher(this);
	
	/********************************************** broadcast receiver **********************************************/
	
	private BroadcastReceiver refreshReceiver = new AvatarUpdateReceiver(this);
}
