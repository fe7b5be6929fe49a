/*
 * Shows a slide-up dialog that lets the caller get a head photo or life photos from the camera or
 * the album, and returns the outcome through setResult. readIntentExtras sets the title and the
 * flags that choose between the head and life flows. A button click starts the camera (11 for
 * head, 44 for life), ACTION_PICK (22, head) or SystemPhotoDirActivity (66, life).
 * handleActivityResult routes each result by request code. Single images go through cropImage into
 * PhotoCompressTask. A 33 result is returned as is. Results 66 and 77 pass through
 * CheckImageUrlsTask, whose callback returns the kept paths as "LifeUploadUrls".
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.SystemPhotoDirActivity;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.task.CheckImageUrlsTask;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoDialogLayout extends BaseTaskLayout {
	Context layoutContext;
	private TextView titleView;
	private LinearLayout dialogLayout;
	private Button cameraButton, chooseButton, cancelButton;

	/**
	 * Chooses the head flow when true; isLifePhoto is read only in that flow, and uploadedCount
	 * only outside it.
	 */
	boolean isHead = false;
	boolean isLifePhoto = false;
	private int uploadedCount = 0;
	private String fromWhere = null;
	/**
	 * Where the camera writes its picture. When it is null on a camera result, it is rebuilt from
	 * the same fixed file name the click used.
	 */
	Uri photoUri = null;
	/** false once the user picked the camera or the album */
	boolean canceled = true;
	/**
	 * Fixed names in the external storage root, so each new shot overwrites the previous one.
	 */
	static String headFileName = "YL_Head.jpg";
	static String lifeFileName = "YL_Life.jpg";
	private Uri cropUri = null;

	public PhotoDialogLayout(Context context) {
		super(context);
		this.layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.dialog_photo_operate,
				this);
		// -1 is MATCH_PARENT for both width and height.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1);
		this.setLayoutParams(param);

		// Binds the views and starts the animation; readIntentExtras depends on titleView bound
		// here.
		onResume();
	}

	public PhotoDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.dialog_photo_operate,
				this);

		onResume();
	}

	/**
	 * A null intent or bundle leaves the defaults untouched.
	 */
	public void readIntentExtras(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String text = bundle.getString("Title");
				titleView.setText(text);

				isHead = bundle.getBoolean("isHead", false);
				Logger.logTag("PhotoDialogLayout", "isHead:" + isHead);
				if (isHead) {
					isLifePhoto = bundle.getBoolean("isLifePhoto", false);
				} else {
					uploadedCount = bundle.getInt("countUploaded", 0);
				}
			}
		}
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is routed by request code; any other result goes to the cancel branch
		// below.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 11:
				Logger.logTag("PhotoDialogLayout", "拍头像返回进入裁剪");
				dialogLayout.setVisibility(View.GONE);
				if (photoUri == null) {
					photoUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), headFileName));
				}
				ImLogger.log("PhotoPath", photoUri.toString());
				// The loading dialog is shown only if cropImage returned true; on false it has
				// already finished the activity.
				if (cropImage(photoUri, "camera")) {
					LoadingDialog.showLoading(layoutContext, "正在进入裁图");
				}
				break;
			case 22:
				Logger.logTag("PhotoDialogLayout", "选头像返回进入裁剪");
				dialogLayout.setVisibility(View.GONE);
				// A pick with no data finishes with RESULT_CANCELED.
				if (data != null) {
					if (cropImage(data.getData(), "choose")) {
						LoadingDialog.showLoading(layoutContext, "正在进入裁图");
					}
				} else {
					Logger.logTag("PhotoDialogLayout", "选头像返回  data==null");
					((Activity) layoutContext).setResult(Activity.RESULT_CANCELED,
							null);
					((Activity) layoutContext).finish();
				}
				break;
			case 33:
				Logger.logTag("PhotoDialogLayout", "头像裁剪返回");
				// isLifePhoto is added to the returned intent, and the whole intent goes back to
				// the caller unchanged apart from that extra.
				data.putExtra("isLifePhoto", isLifePhoto);
				((Activity) layoutContext).setResult(Activity.RESULT_OK, data);
				((Activity) layoutContext).finish();
				break;
			case 44:
				Logger.logTag("PhotoDialogLayout", "生活照拍照返回");
				dialogLayout.setVisibility(View.GONE);
				if (photoUri == null) {
					photoUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), lifeFileName));
				}
				if (cropImage(photoUri, "camera")) {
					LoadingDialog.showLoading(layoutContext, "正在进入裁图");
				}
				break;
			case 66:
				Logger.logTag("PhotoDialogLayout", "生活照选择返回");
				dialogLayout.setVisibility(View.GONE);
				if (data != null) {
					// The album's "dataList" paths skip cropping and go straight to the compress
					// check.
					if (compressPhotos(data.getStringArrayListExtra("dataList"))) {
						LoadingDialog.showLoading(layoutContext, "正在处理图片");
					}
				} else {
					Logger.logTag("PhotoDialogLayout", "生活照选择返回  data==null");
					((Activity) layoutContext).setResult(Activity.RESULT_CANCELED,
							null);
					((Activity) layoutContext).finish();
				}
				break;
			case 77:
				Bundle reBundle = data.getExtras();
				String lifePath = reBundle.getString("lifePath");

				// A missing "lifePath" returns false without finishing the activity.
				if (lifePath == null) {
					return false;
				}
				Logger.logTag("PhotoDialogLayout", "生活照 裁剪返回 lifeFilePath == "
						+ lifePath);
				// Wrapping the single path in a list lets it share the multi-select path of result
				// 66.
				ArrayList<String> lifePaths = new ArrayList<String>();
				lifePaths.add(lifePath);
				if (compressPhotos(lifePaths)) {
					Logger.logTag("PhotoDialogLayout", "生活照 裁剪返回----开始压缩图片");
					LoadingDialog.showLoading(context, "正在处理图片");
				}
				break;
			default:
				return super.handleActivityResult(requestCode, resultCode, data);

			}
		} else {
			Logger.logTag("PhotoDialogLayout", "fromWhere == " + fromWhere);
			// The activity finishes as cancelled unless fromWhere equals "LifePhoto"; a null
			// fromWhere also finishes. Either way this returns false.
			if (fromWhere == null || !fromWhere.equals("LifePhoto")) {
				((Activity) layoutContext).setResult(Activity.RESULT_CANCELED);
				((Activity) layoutContext).finish();
			}

			return false;
		}
		// Handled OK results also reach the superclass.
		return super.handleActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Resolves the Uri to a file path. A null path or null fromWhere finishes as cancelled. A
	 * missing file shows a toast, then finishes as cancelled.
	 */
	private boolean cropImage(Uri uri, String fromWhere) {
		String originalPath = IntentUtils.getPathFromUri((Activity) context,
				uri);
		if (originalPath == null || fromWhere == null) {
			((Activity) layoutContext).setResult(Activity.RESULT_CANCELED, null);
			((Activity) layoutContext).finish();
			return false;
		}
		if (!new File(originalPath).exists()) {
			ToastUtils.showToast(layoutContext, "图片不存在！");
			Logger.logTag("PhotoDialogLayout", "图片不存在啊，返回取消吧~~ ");
			((Activity) layoutContext).setResult(Activity.RESULT_CANCELED, null);
			((Activity) layoutContext).finish();
			return false;
		}
		Logger.logTag("PhotoDialogLayout", "goToClipImage originalPath = "
				+ originalPath);
		return startClipTask(originalPath, fromWhere);
	}

	private boolean startClipTask(String originalPath, String fromWhere) {
		this.fromWhere = fromWhere;
		// The cast passes the String array as the varargs array itself, giving one task parameter
		// per path.
		new PhotoCompressTask(this, fromWhere).execute((Object[]) new String[] { originalPath });
		return true;
	}

	private boolean compressPhotos(ArrayList<String> paths) {
		Logger.logTag("PhotoDialogLayout", "startPhotoCompress");
		// The same handler is passed in both callback slots.
		CheckImageUrlsTask task = new CheckImageUrlsTask(context, compressCallback,
				compressCallback, RequestCodes.codeTwentyFive);
		task.submitUrls(paths);
		return true;
	}

	private TaskCallbackHandler compressCallback = new TaskCallbackHandler() {

		@Override
		protected void handleResultData(Object result) {
			Logger.logTag("PhotoDialogLayout", "生活照 压缩判断 返回");
			@SuppressWarnings("unchecked")
			ArrayList<String> paths = (ArrayList<String>) result;
			// A null or empty list cancels. Otherwise the paths are returned as "LifeUploadUrls".
			if (paths == null || paths.isEmpty()) {
				((Activity) layoutContext).setResult(Activity.RESULT_CANCELED);
				((Activity) layoutContext).finish();
				return;
			}
			Intent lifeIntent = new Intent();
			lifeIntent.putStringArrayListExtra("LifeUploadUrls", paths);
			((Activity) layoutContext).setResult(Activity.RESULT_OK, lifeIntent);
			((Activity) layoutContext).finish();
		}
	};

	@Override
	public void onResume() {
		// Runs on every resume, so the views are re-bound and the slide-up animation replays each
		// time.
		dialogLayout = (LinearLayout) findViewById(R.id.layout_dialog_photo);
		Animation animation = AnimationUtils
				.loadAnimation(layoutContext, R.anim.down_to_up);
		dialogLayout.startAnimation(animation);
		titleView = (TextView) findViewById(R.id.dialog_title);
		cameraButton = (Button) findViewById(R.id.dialog_btn_camera);
		chooseButton = (Button) findViewById(R.id.dialog_btn_choose);
		cancelButton = (Button) findViewById(R.id.dialog_btn_cancel);
		cameraButton.setOnClickListener(clickListener);
		chooseButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(cameraButton)) {
				// the camera writes the picture to photoUri
				photoUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), isHead ? headFileName
						: lifeFileName));
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				((Activity) layoutContext).startActivityForResult(intent,
						isHead ? 11 : 44);
			} else if (v.equals(chooseButton)) {
				// Album results carry their own data, so the camera target is cleared.
				photoUri = null;
				if (!isHead) {
					// 生活照：从系统相册一次选多张，还能再传几张由 countUploaded 定
					Bundle extras = new Bundle();
					extras.putInt("countUploaded", uploadedCount);
					IntentUtils.startActivityForResultWithExtras((Activity) layoutContext,
							SystemPhotoDirActivity.class, extras, 66);
					return;
				}
				// The life flow returned above, so only head requests reach here, and isHead ? 22
				// : 66 always yields 22.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				((Activity) layoutContext).startActivityForResult(intent,
						isHead ? 22 : 66);
			} else if (v.equals(cancelButton)) {
				((Activity) layoutContext).finish();
			}
		}
	};

	@Override
	public void onDestroy() {
		// Releases compressCallback, which any pending CheckImageUrlsTask would report to.
		compressCallback.onDestroy();
	}

}
