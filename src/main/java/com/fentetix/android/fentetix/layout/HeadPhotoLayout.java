/*
 * Shows the avatar upload screen. It animates the background and photo panels in, then sets the
 * head button image and two tip texts from the stored user profile. It opens PhotoDialogActivity
 * for a result under request code 8888. When that activity returns OK, handleActivityResult passes
 * its intent to operateHeadPhoto, which reads the chosen paths and flags and hands them to
 * uploadHeadPhoto. uploadHeadPhoto submits a HeadUploadTask whose outcome goes to the
 * HeadPhotoResultHandler held in callback, while head button clicks go to HeadPhotoClickListener,
 * which keeps a reference to this layout.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.PhotoDialogActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.task.HeadUploadTask;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.MyTopView;

public class HeadPhotoLayout extends BaseTaskLayout {

	private final String logTag = "HeadPhoto";
	
	/**
	 * Request code sent with the PhotoDialogActivity launch; handleActivityResult matches the
	 * literal 8888, so the two values must change together.
	 */
	private final int requestCode = 8888;

	ImageView headButton;

	private RelativeLayout bgLayout;
	private RelativeLayout photoLayout;

	private TextView tipsView1;
	private TextView tipsView2;

	private View.OnClickListener clickListener = new HeadPhotoClickListener(this);

	/**
	 * Given as both of HeadUploadTask's handler arguments in uploadHeadPhoto.
	 */
	private TaskCallbackHandler callback = new HeadPhotoResultHandler(this,
			this);
	
	Context layoutContext;

	// 本类的构造方法，主要负责实例化控件，绑定事件
	public HeadPhotoLayout(Context context) {
		super(context);
		layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.headphoto, this);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
		// Both constructors call onResume themselves, so views, listeners and tips are ready as
		// soon as the layout is built; the AttributeSet constructor does not replace the layout
		// params.
		onResume();
	}

	public HeadPhotoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.headphoto, this);
		onResume();
	}

	// 资源重新调用时候的时候....
	@Override
	public void onResume() {
		// Looks every view up again and restarts both entrance animations on each call, so every
		// resume replays them.
		super.onResume();
		bgLayout = (RelativeLayout) findViewById(R.id.layout_headphoto_bg);
		Animation bgAnim = AnimationUtils.loadAnimation(layoutContext, R.anim.headphoto_bg_in);
		bgLayout.startAnimation(bgAnim);
		photoLayout = (RelativeLayout) findViewById(R.id.layout_headphoto);
		Animation photoAnim = AnimationUtils.loadAnimation(layoutContext, R.anim.up_to_down);
		photoLayout.startAnimation(photoAnim);
		headButton = (ImageView) findViewById(R.id.btn_head);
		headButton.setOnClickListener(clickListener);
		tipsView1 = (TextView) findViewById(R.id.tv_avatar_tips1);
		tipsView2 = (TextView) findViewById(R.id.tv_avatar_tips2);
		UserProfile userProfile = BaseApplication.getUserInfo();
		// With no stored profile, the button and both tips keep what the inflated layout gives
		// them.
		if (userProfile != null) {
			int gender = userProfile.getGender();
			// Gender 1 picks the male avatar; any other value, 0 included, picks the female one.
			if (gender == 1) {
				headButton.setImageResource(R.drawable.btn_avatar_male);
			} else {
				headButton.setImageResource(R.drawable.btn_avatar_female);
			}
			// Once the stored head-photo count reaches 2, the second pair of tips is shown. A
			// count of 0 or 1 shows tips1 plus a gender-dependent second line, where gender 2 gets
			// the _boy text and every other value the _girl text.
			if (AppPreferences.getInstance(layoutContext).getHeadPhotoCount() >= 2) {
				tipsView1.setText(R.string.headphoto_tips3);
				tipsView2.setText(R.string.headphoto_tips4);
			}
			else {
				tipsView1.setText(R.string.headphoto_tips1);
				if (gender == 2) {
					tipsView2.setText(R.string.headphoto_tips2_boy);
				} else {
					tipsView2.setText(R.string.headphoto_tips2_girl);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initTopView(MyTopView cmTopView) {
		super.initTopView(cmTopView);
	}

	//处理返回数据的方法，主要负责判断数据正确性，处理数据
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logTag(logTag, "HeadPhotoLayout onActivityResult");
		// Any non-OK result, such as a dismissed dialog, only re-enables the head button, and
		// nothing is uploaded.
		if (resultCode != Activity.RESULT_OK) {
			headButton.setEnabled(true);
		} else {
			switch (requestCode) {
			case 8888:
				Logger.logTag(logTag, "执行上传头像成功后关闭页面");
				operateHeadPhoto(data);
				break;
			default:
				break;
			}
		}
		// Returns false on every path.
		return false;
	}

	
	//打开窗口
	void openPhotoDialog( final String title)
	{
		Bundle extras=new Bundle();
		extras.putString("Title", title);
		extras.putBoolean("isHead",true);
		// The title and isHead=true travel as extras, and the reply comes back through
		// handleActivityResult under requestCode; the launch casts context, so it must be an
		// Activity.
		IntentUtils.startActivityForResultWithExtras((Activity)context, PhotoDialogActivity.class, extras, requestCode);		 
	}
	
	public void operateHeadPhoto(Intent data) {
		Logger.logTag(logTag, "operateHeadPhoto");
		Bundle bundle = data.getExtras();
		String headUrl = bundle.getString("headPath");
		String originUrl = bundle.getString("originalPath");
		// Missing isUpload or isLifePhoto extras default to false; missing paths come back as null
		// and are passed on unchanged.
		boolean isUpload = bundle.getBoolean("isUpload", false);
		boolean isAdd = bundle.getBoolean("isLifePhoto", false);
		
		Logger.logTag(logTag, "headPath = " + headUrl);
		Logger.logTag(logTag, "originalPath = " + originUrl);
		Logger.logTag(logTag, "isUpload = " + isUpload);
		Logger.logTag(logTag, "isLifePhoto = " + isAdd);
		
		// uploadHeadPhoto returns true in this class, so the loading dialog follows each submitted
		// upload.
		boolean flag = uploadHeadPhoto(BaseApplication.userId, headUrl,
				originUrl, isUpload, isAdd);
		if (flag) {
			Logger.logTag(logTag, "开始上传头像");
			LoadingDialog.showLoading(layoutContext, "正在上传头像");
		}
	}

	protected boolean uploadHeadPhoto(String userId, String url1, String url2,
			boolean flag1, boolean flag2) {
		// Submits under RequestCodes.codeTwentySeven. url1 is the head path and url2 the original
		// path; flag1 is isUpload and flag2 is isLifePhoto.
		new HeadUploadTask(context, callback, callback,
				RequestCodes.codeTwentySeven).submitUpload(userId,
				url1, url2, flag1, flag2);
		return true;
	}
}
