/*
 * Static helpers for the Android device: connectivity checks, soft keyboard control, telephony
 * IDs, model, IP and storage queries, APK install, version code, and app folders on external
 * storage. Connectivity methods each query ConnectivityManager fresh; getNetworkType first
 * consults isAirplaneModeOn. The folder getters share getAppDirectory as their root and create
 * each folder on demand, so ImageCompressUtil can write into getImageCompressDirectory without
 * preparing it. The only shared state is the cacheLimit field.
 */
package com.fentetix.android.fentetix.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceUtil {
	/**
	 * 检测当前网络连接是否正常
	 */
	public static boolean isNetworkConnected(Context context) {
		// Returns true only when the service exists, an active network exists, and that network is
		// both connected and in state CONNECTED.
		ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (con != null) {
			NetworkInfo info = con.getActiveNetworkInfo();
			if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 网络类型：-1 无网络，0 wifi 或非 wap 移动网络，1 wap，2 ctwap
	 */
	public static int getNetworkType(Context context) {
		// Airplane mode returns -1 before any network is queried.
		if (isAirplaneModeOn(context)) {
			return -1;
		}

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Wi-Fi is checked first, so when Wi-Fi and mobile both report CONNECTED the result is 0.
		if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
			//网络连接
			return 0;
		} else if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
			String strNetworkType = "";
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();

			// For mobile, the extra info text of the active network decides between codes 0, 1 and
			// 2.
			strNetworkType = networkInfo.getExtraInfo();
			// Case-insensitive substring test: "CTWAP" gives 2, other text containing "wap" such
			// as "cmwap" gives 1, empty text or text without "wap" gives 0. The "ctwap" test sits
			// inside the "wap" test because "ctwap" also contains "wap".
			if (!BirthdayFormatter.isEmpty(strNetworkType) && strNetworkType.toLowerCase().indexOf("wap") >= 0) {
				if (strNetworkType.toLowerCase().indexOf("ctwap") >= 0) {
					//cwap wap网络
					return 2;
				}
				//xnet wap 网络
				return 1;
			} else {
				//xnet
				return 0;
			}
		}

		// Reached when neither Wi-Fi nor mobile is connected.
		return -1;
	}

	/**
	 * 判断是否是飞行模式
	 */
	public static boolean isAirplaneModeOn(Context context) {
		// A missing setting defaults to 0, which reads as off.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideSoftInput(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard for the window that holds v, with no flags.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 显示键盘
	 */
	public static void showSoftInputFromInputMethod(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInputFromInputMethod(v.getWindowToken(), 0);
	}

	/**
	 * 切换键盘，焦点给该输入框
	 */
	public static void toggleSoftInput(Context context, EditText et) {
		// Focus moves first so the keyboard, if the toggle opens it, types into this field.
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggling shows a hidden keyboard and hides a shown one, so two calls return it to its
		// first state.
		imm.toggleSoftInput(0, 0);
	}

	public static void showSoftInput(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}
	
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The permission is checked for this app's own package. Without it, TelephonyManager is
		// not called and an empty string is returned.
		if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			return tm.getDeviceId();
		} else {
			return "";
		}
	}
	
	/**
	 * 手机SIM卡唯一标识
	 */
	public static String getSubscriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			return tm.getSubscriberId();
		} else {
			return "";
		}

	}
	
	/**
	 * Returns "" when no active network is connected, "WIFI" for Wi-Fi, the network's extra info
	 * for mobile (that value can be null), and "other" for any other type.
	 */
	public static String getNetworkTypeName(Context context) {
		String type = "";
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getState() == NetworkInfo.State.CONNECTED) {
				type = info.getTypeName();
				if (type != null && type.toUpperCase().equals("WIFI")) {
					type = "WIFI";
				} else if (type != null && type.toLowerCase().equals("mobile")) {
					type = info.getExtraInfo();
				} else {
					type = "other";
				}
			} else {
				type = "";
			}
		}
		return type;
	}
	
	public static String getDeviceModelInfo() {
		// Joins the model, the SDK string and the release with commas.
		return Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取ip地址
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			// Returns the first non-loopback IPv4 address in interface enumeration order. IPv6
			// addresses are skipped.
			for (; en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				for (; enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		// Also returned when enumeration throws, because the catch block is empty.
		return "";
	}
	
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes (5 MB). Public and not final, so any caller can change it.
	 */
	public static long cacheLimit = 5 * 1024 * 1024;

	/**
	 * 获取可用存储大小
	 */
    @SuppressWarnings("deprecation")
	public static long getAvailableStorageSize() {
		// Measures the external storage root, not internal storage. The int block count times the
		// long block size is computed in long, so it does not overflow int. For example, 1,000
		// blocks × 4,096 bytes = 4,096,000 bytes.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long freeSize = stat.getAvailableBlocks() * blockSize;
		return freeSize;
	}
	
	/**
	 * 获取SD卡目录
	 */
	public static String getExternalStoragePath(){
		// Both the mounted state and a writable directory are required; otherwise null, which
		// isExternalStorageAvailable tests for.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite()) {
			return Environment.getExternalStorageDirectory().getPath();
		} else {
			return null;
		}
	}
	
	/**
	 * sdcard 是否可用
	 */
	public static boolean isExternalStorageAvailable() {
	    return getExternalStoragePath()!=null;
	    
	}
	
	public static void installApk(Context context, File file){ 
		Intent intent = new Intent();
		// NEW_TASK lets the activity start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type lets the system pick a handler that can
		// install the APK.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	public static int getVersionCode(Context context){
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			// Stays 0 if the package lookup throws NameNotFoundException.
			versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}
	
	/**
	 * 程序根目录
	 */
	private static File getAppDirectory() {
		// Root folder directly under external storage. The result of mkdirs is not checked, so the
		// returned File can still be missing.
		File dir = new File(Environment.getExternalStorageDirectory(), "KaoJin");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 图片存储目录
	 */
	public static File getPhotoDirectory() {
		// Calls getAppDirectory first so the parent exists, then creates this dot-prefixed
		// subfolder. The other two folder getters below follow the same pattern.
		File dir = new File(getAppDirectory(), ".photo");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	/**
	 * 压缩图片存储目录
	 */
	public static File getImageCompressDirectory() {
		File dir = new File(getAppDirectory(), ".imageCompress");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	/**
	 * 获取存储延迟加载的图片的目录
	 */
	public static File getLazyDirectory() {
		File dir = new File(getAppDirectory(), ".Lazy");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	/**
	 * 将光标移动到文本末尾
	 */
	public static void moveCursorToEnd(EditText et) {
		Editable ea = et.getText();
		// Placing the selection at the text length leaves a collapsed cursor after the last
		// character. On empty text that position is 0.
		Selection.setSelection(ea, ea.length());
	}
}
