/*
 * Keeps a single static ProgressDialog. showLoading replaces any dialog still showing with a new
 * one built on the given context, and dismissLoading closes it and drops the reference. Both
 * overloads follow the same steps; the int overload first resolves a string resource.
 */
package com.fentetix.android.fentetix.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.fentetix.android.fentetix.util.Logger;

public class LoadingDialog {
	private static ProgressDialog progressDialog;

	public static void showLoading(Context context, String message) {
		// A dialog still on screen is logged as an error and closed before its replacement, so
		// this class never leaves two spinners showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			Logger.logTag("Artion", "showLoading error");
			dismissLoading();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(message);
			progressDialog.show();
		} else {
			Logger.logTag("Artion", "showLoading " + message);
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	public static void showLoading(Context context, int message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			Logger.logTag("Artion", "showLoading error");
			dismissLoading();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(message));
			progressDialog.show();
		} else {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(message));
			progressDialog.show();
		}
	}

	public static void dismissLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// The reference is cleared only when the dialog was showing; otherwise it stays until
			// the next showLoading overwrites it.
			progressDialog = null;
		}
	}
}
