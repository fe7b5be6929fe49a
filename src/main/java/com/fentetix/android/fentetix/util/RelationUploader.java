package com.fentetix.android.fentetix.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskResult;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.param.ListFriendParam;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 上报关系链（ZA100029）：通讯录（类型 0）或人人网好友（类型 1）。
 * 结果码 1 成功，-1 失败，-2 通讯录为空或读不到；结果在主线程交给 listener（可为 null）。
 */
public class RelationUploader {

	public static void uploadAll(Context context) {
		uploadContacts(context, null);
		uploadRenren(context, null);
	}

	public static void uploadContacts(final Context context, final ResultListener listener) {
		BaseApplication.getThreadPool().execute(new Runnable() {
			public void run() {
				ArrayList<String[]> contacts = readContacts(context);
				if (contacts.isEmpty()) {
					TaskResult empty = new TaskResult();
					empty.setResultCode(-2);
					deliver(listener, empty);
					return;
				}
				UserProfile profile = new UserProfile();
				profile.setUserId(BaseApplication.userId);
				profile.setInterests(contacts);
				deliver(listener, ApiService.getInstance().requestUserTypeWithPage(profile, 0,
						BaseApplication.userType));
			}
		});
	}

	public static void uploadRenren(Context context, final ResultListener listener) {
		RennClient client = RennClient.getInstance(context);
		if (!client.isLogin()) {
			TaskResult failed = new TaskResult();
			failed.setResultCode(-1);
			deliver(listener, failed);
			return;
		}
		ListFriendParam param = new ListFriendParam();
		param.setUserId(client.getUid());
		client.getRennService().sendAsynRequest(param, new RennExecutor.CallBack() {
			public void onSuccess(RennResponse response) {
				final ArrayList<String> ids = new ArrayList<String>();
				try {
					JSONArray friends = response.getResponseArray();
					for (int i = 0; i < friends.length(); i++) {
						ids.add(friends.optString(i));
					}
				} catch (Exception e) {
					Logger.logException("renren friends", e);
				}
				BaseApplication.getThreadPool().execute(new Runnable() {
					public void run() {
						UserProfile profile = new UserProfile();
						profile.setUserId(BaseApplication.userId);
						profile.setTags(ids);
						deliver(listener, ApiService.getInstance().requestUserTypeWithPage(profile, 1,
								BaseApplication.userType));
					}
				});
			}

			public void onFailed(String errorCode, String errorMessage) {
				TaskResult failed = new TaskResult();
				failed.setResultCode(-1);
				deliver(listener, failed);
			}
		});
	}

	/**
	 * 通讯录中的 {姓名, 号码}；没有权限时为空
	 */
	private static ArrayList<String[]> readContacts(Context context) {
		ArrayList<String[]> contacts = new ArrayList<String[]>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (c != null && c.moveToNext()) {
				contacts.add(new String[] { c.getString(0), c.getString(1) });
			}
		} catch (SecurityException e) {
			Logger.logException("contacts", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return contacts;
	}

	private static void deliver(final ResultListener listener, final TaskResult result) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onResult(result);
				}
			});
		}
	}
}
