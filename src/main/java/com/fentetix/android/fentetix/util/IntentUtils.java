/*
 * Static helpers that build Intents to start activities, pick or capture images, open URLs and
 * show the share popup. startActivityClearTop, startActivityInNewTask and openUrl add
 * FLAG_ACTIVITY_NEW_TASK, so they work from a non-activity context, while the for-result helpers
 * need an Activity. getPathFromUri turns a returned image Uri into a file path.
 */
package com.fentetix.android.fentetix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;

import com.fentetix.android.fentetix.activity.ClipPictureActivity;
import com.fentetix.android.fentetix.activity.HeadPhotoActivity;
import com.fentetix.android.fentetix.activity.NameFailureActivity;
import com.fentetix.android.fentetix.im.utils.IMChatActivity;
import com.fentetix.android.fentetix.ui.SharePopupWindow;

/**
 * 界面跳转
 */
public class IntentUtils {

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void startActivityClearTop(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// With CLEAR_TOP and NEW_TASK, any activities above an existing instance in its task are
		// closed. setFlags replaces any flags already on the intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(extras);
		context.startActivity(intent);
	}

	/**
	 * 从非界面的 Context（如 Application）启动
	 */
	public static void startActivityInNewTask(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Null extras are allowed and skipped, which is how startHeadPhotoActivity and
		// startNameFailureActivity call it.
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	public static void startActivityForResultWithExtras(Activity activity, Class<?> cls, Bundle extras,
			int requestCode) {
		Intent intent = new Intent(activity, cls);
		intent.putExtras(extras);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startHeadPhotoActivity(Context context) {
		startActivityInNewTask(context, HeadPhotoActivity.class, null);
	}

	public static void startNameFailureActivity(Context context) {
		startActivityInNewTask(context, NameFailureActivity.class, null);
	}

	/**
	 * 打开与某人的聊天界面
	 */
	public static void startChatActivity(Context context, String userId, String chatId, String nickname,
			String headUrl, int gender, String action) {
		// Uses the same extra keys that ChatUtil.showMessageNotification puts for this activity,
		// with chatId as a String; the caller chooses the action.
		Intent intent = new Intent(context, IMChatActivity.class);
		intent.setAction(action);
		intent.putExtra("userId", userId);
		intent.putExtra("chatId", chatId);
		intent.putExtra("nickname", nickname);
		intent.putExtra("headUrl", headUrl);
		intent.putExtra("sex", gender);
		context.startActivity(intent);
	}

	public static void startClipPictureActivity(Activity activity, String path, int requestCode,
			String fromWhere, boolean isHead) {
		Intent intent = new Intent(activity, ClipPictureActivity.class);
		// ClipPictureActivity receives the source image under OriginalPath, and its result returns
		// under requestCode.
		intent.putExtra("OriginalPath", path);
		intent.putExtra("fromWhere", fromWhere);
		intent.putExtra("isHead", isHead);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 拍照，照片存到 output
	 */
	public static void captureImage(Activity activity, int requestCode, Uri output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the image to output, and the result intent may carry
		// no data, so the caller must keep output.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 从相册选图
	 */
	public static void pickImage(Activity activity, String title, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The chooser lets the user pick which app answers; the chosen image Uri comes back under
		// requestCode.
		activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
	}

	/**
	 * 图片 Uri 对应的文件路径；file:// 取其路径，content:// 查媒体库
	 */
	public static String getPathFromUri(Activity activity, Uri uri) {
		// A null Uri gives null.
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Any other scheme is queried for the MediaStore DATA column. A null cursor or an empty
		// result gives null, and the finally block closes the cursor on every path.
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-activity context open the URL; if no app handles the URL,
		// startActivity throws ActivityNotFoundException.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 弹出分享窗口
	 */
	public static void showPopup(Context context, String subject, String title, String content) {
		showPopupWithHandler(context, subject, title, content, null);
	}

	public static void showPopupWithHandler(Context context, String subject, String title, String content,
			Handler handler) {
		SharePopupWindow popup = new SharePopupWindow(context, title, content);
		// handler may be null, as showPopup passes it.
		popup.setCallbackHandler(handler);
		// context must be an Activity; the popup is anchored to its decor view at the bottom with
		// no offset.
		popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
